/*
 * Builds the intents, and for media and joining starts the screens, that move the user between
 * chats, group homes, documents, places and system settings. Opening a peer runs through
 * openDialog: for a group it reads the loaded group view model, maps its type to a home class with
 * homeActivity, and otherwise falls back to the chat class. chatIntent then packs the peer's
 * unique id and the compose flag. Joining checks membership first and calls the server only for
 * non-members, then opens the group the same way. Document intents hand files out through a
 * FileProvider content URI whose MIME type comes from the file name's extension.
 */
package im.actor.sdk.controllers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.activity.TermsAndPrivacyActivity;
import im.actor.sdk.controllers.compose.PickAvatarActivity;
import im.actor.sdk.controllers.group.InviteLinkActivity;
import im.actor.sdk.controllers.media.player.live.controller.LiveStreamPlayerActivity;
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerActivity;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.maps.PickLocationActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The app's navigation hub: the intents that open chats, subsystem screens, documents and
 * system settings.
 * <p>
 * Chats and subsystem homes are named by class name: the hub starts them without depending on
 * their code, which belongs to the chat and subsystem parts. A plain chat (and any group type
 * without a screen of its own) opens in the chat screen; a subsystem group opens in its home.
 */
public class Intents {

    /**
     * Receivers read the peer under "chat_peer", the same key BaseFragment.showPlayVoiceDialog
     * copies from its arguments or intent.
     */
    public static final String CHAT_ACTIVITY = "im.actor.sdk.controllers.conversation.ChatActivity";
    public static final String EXTRA_CHAT_PEER = "chat_peer";
    public static final String EXTRA_CHAT_COMPOSE = "compose";
    public static final String EXTRA_QUERY_STRINGS = "extra_params";

    /**
     * The home screen of a subsystem group type, or null for types shown as a chat.
     */
    static String homeActivity(GroupType type) {
        // A group whose type is null opens as a chat, since openDialog falls back to CHAT_ACTIVITY
        // on a null home.
        if (type == null) {
            return null;
        }
        // For example FORUM maps to the forum home class, while any type without a case here
        // reaches default and the group opens as a chat.
        switch (type) {
            case PROJECT:
                return "im.actor.core.modules.project.controller.ProjectActivity";
            case EXAM:
                return "im.actor.core.modules.exam.controller.ExamActivity";
            case SURVEY:
                return "im.actor.core.modules.survey.controller.SurveyActivity";
            case FINANCE:
                return "im.actor.core.modules.finance.controller.FinanceActivity";
            case WORKGROUP:
                return "im.actor.core.modules.workgroup.controller.WorkgroupActivity";
            case FORM:
                return "im.actor.core.modules.form.controller.FormActivity";
            case FORUM:
                return "im.actor.core.modules.forum.controller.ForumActivity";
            case MAILBOX:
                return "im.actor.core.modules.mailbox.controller.MailboxActivity";
            case MEETING:
                return "im.actor.core.modules.meeting.controller.MeetingActivity";
            case NETWORK:
                return "im.actor.core.modules.network.controller.NetworkActivity";
            case ORGAN:
                return "im.actor.core.modules.organ.controller.OrganActivity";
            case SHOP:
                return "im.actor.core.modules.shop.controller.ShopActivity";
            case SIGNAL:
                return "im.actor.core.modules.signal.controller.SignalActivity";
            case WEBCHANNEL:
                return "im.actor.core.modules.web.controller.WebActivity";
            case EDUCATION:
                return "im.actor.core.modules.education.controller.EducationActivity";
            default:
                return null;
        }
    }

    private static Intent activity(Context context, String className) {
        // setClassName resolves the class by name within this app's package, so nothing here links
        // to those screens at compile time; a name with no declared activity fails only when the
        // intent is started.
        return new Intent().setClassName(context, className);
    }

    //
    // Chats
    //

    public static Intent openDialog(Peer peer, boolean compose, Context context) {
        String home = null;
        // Only group peers are looked up; a user peer goes straight to the chat screen.
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
            // A group not yet loaded gives a null view model and therefore opens in the chat
            // screen, even if its type has a home.
            if (groupVM != null) {
                home = homeActivity(groupVM.getGroupType());
            }
        }
        // For example a loaded group of type EXAM gets the exam home class, and a group of type
        // null or without a case gets CHAT_ACTIVITY, both with the same extras.
        return chatIntent(home != null ? home : CHAT_ACTIVITY, peer, compose, context);
    }

    public static Intent openDialog(Peer peer, boolean compose, Context context, String queryStrings) {
        // The query strings are added after the target class is chosen, so they reach a home
        // screen and a chat screen alike.
        return openDialog(peer, compose, context).putExtra(EXTRA_QUERY_STRINGS, queryStrings);
    }

    public static Intent openPrivateDialog(int uid, boolean compose, Context context) {
        return openDialog(Peer.user(uid), compose, context);
    }

    public static Intent openGroupDialog(int gid, boolean compose, Context context) {
        return openDialog(Peer.group(gid), compose, context);
    }

    /**
     * A group's chat or home; isNewGroup tells a subsystem home to set up its defaults.
     */
    public static Intent openGroupDialog(int gid, boolean compose, boolean fromThread, boolean isNewGroup,
                                         String queryStrings, Context context) {
        // The "is_new_group" extra rides on whichever screen openDialog picked for the group's
        // type.
        return openDialog(Peer.group(gid), compose, context, queryStrings).putExtra("is_new_group", isNewGroup);
    }

    /**
     * Shares the group's invite link.
     */
    public static Intent inviteLink(int gid, Context context) {
        return new Intent(context, InviteLinkActivity.class).putExtra("group_id", gid);
    }

    /**
     * Picks a picture for an avatar; hasAvatar also offers to remove the current one.
     */
    public static Intent pickAvatar(boolean hasAvatar, Context context) {
        return new Intent(context, PickAvatarActivity.class).putExtra("has_avatar", hasAvatar);
    }

    /**
     * The chat itself, also for a subsystem group ("show content").
     */
    public static Intent openChatDialog(Peer peer, boolean compose, Context context) {
        // Skips the group-type lookup, so even a group with its own home opens in the chat screen.
        return chatIntent(CHAT_ACTIVITY, peer, compose, context);
    }

    public static Intent openChatDialogAndScrollToMessage(Peer peer, boolean compose, boolean fromThread,
                                                          long rid, Context context) {
        // The message's rid goes under "message_id_to_scroll" for the chat screen to scroll to.
        return openChatDialog(peer, compose, context).putExtra("message_id_to_scroll", rid);
    }

    public static Intent openChatDialogAndScrollToMessage(Peer peer, boolean compose, boolean fromThread,
                                                          long rid, Context context, boolean isChild) {
        return openChatDialogAndScrollToMessage(peer, compose, fromThread, rid, context);
    }

    private static Intent chatIntent(String className, Peer peer, boolean compose, Context context) {
        // The peer travels as one long unique id, so receivers read it with getLong or
        // getLongExtra rather than as a Peer object.
        return activity(context, className)
                .putExtra(EXTRA_CHAT_PEER, peer.getUniqueId())
                .putExtra(EXTRA_CHAT_COMPOSE, compose);
    }

    //
    // Joining groups
    //

    public static void join(BaseActivity activity, int gid) {
        // Keeps the calling screen open and passes no query strings.
        join(activity, gid, false, null);
    }

    /**
     * A member opens the group right away; anyone else joins it first.
     */
    public static void join(final BaseActivity activity, final int gid, final boolean finishOnOpen, final String queryStrings) {
        if (activity == null) {
            return;
        }
        GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(gid);
        // A member skips the server call; a group not loaded (null view model) or one without
        // membership goes through joinGroup.
        if (groupVM != null && groupVM.isMember().get()) {
            openJoined(activity, gid, finishOnOpen, queryStrings);
            return;
        }
        // Any failure of the join, whatever its cause, shows only the generic unknown-error toast
        // and opens nothing.
        activity.execute(ActorSDKMessenger.messenger().joinGroup(gid))
                .then(r -> openJoined(activity, gid, finishOnOpen, queryStrings))
                .failure(e -> activity.toast(R.string.error_unknown));
    }

    /**
     * Asks before joining the group an invite token names, then opens it.
     */
    public static void joinViaToken(final BaseActivity activity, final String token, String title,
                                    final String queryStrings, final boolean finishOnOpen) {
        // Choosing No only closes the dialog; choosing Yes sends the token, and the group id the
        // server returns is the group that is opened.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(R.string.join)
                .setPositiveButton(R.string.dialog_yes, (d, w) ->
                        activity.execute(ActorSDKMessenger.messenger().joinGroupViaToken(token))
                                .then(gid -> openJoined(activity, gid, finishOnOpen, queryStrings))
                                .failure(e -> activity.toast(R.string.error_unknown)))
                .setNegativeButton(R.string.dialog_no, null)
                .show();
    }

    private static void openJoined(BaseActivity activity, int gid, boolean finishOnOpen, String queryStrings) {
        // The group opens with compose off, and through openDialog, so a subsystem group lands in
        // its home rather than its chat.
        activity.startActivity(openDialog(Peer.group(gid), false, activity, queryStrings));
        // With finishOnOpen the calling screen is closed, so it leaves the back stack once the
        // group is shown.
        if (finishOnOpen) {
            activity.finish();
        }
    }

    //
    // Profiles and editing
    //

    public static Intent editUserName(int uid, Context context) {
        return EditNameActivity.editUserName(uid, context);
    }

    public static Intent editGroupTitle(int gid, Context context) {
        return EditNameActivity.editGroupTitle(gid, context);
    }

    //
    // Documents, media and places
    //

    public static void openMedia(Context context, Peer peer, Message message, boolean loadFull, boolean singleMode) {
        // Media opened this way is deletable by default.
        openMedia(context, peer, message, loadFull, singleMode, true);
    }

    public static void openMedia(Context context, Peer peer, Message message, boolean loadFull, boolean singleMode,
                                 boolean deletable) {
        // No file id is passed and reversed is false; only the peer's unique id and the message's
        // rid name the media.
        MediaPlayerActivity.Companion.launchMedia(context, peer.getUniqueId(), message.getRid(), null,
                loadFull, singleMode, deletable, false);
    }

    public static void openMedia(Context context, Peer peer, ChatItemModel.MessageModel message, boolean loadFull,
                                 boolean singleMode, boolean deletable) {
        MediaPlayerActivity.Companion.launchMedia(context, peer.getUniqueId(), message.getRid(), null,
                loadFull, singleMode, deletable, false);
    }

    public static void openMedia(Context context, Peer peer, long rid, long fileId, boolean loadFull,
                                 boolean singleMode, boolean deletable, boolean reversed) {
        // This overload names the file explicitly and lets the caller set the reversed flag.
        MediaPlayerActivity.Companion.launchMedia(context, peer.getUniqueId(), rid, fileId, loadFull,
                singleMode, deletable, reversed);
    }

    /**
     * The live stream player for url; a null title shows the default one.
     */
    public static Intent openLiveStreamPlayer(Context context, String url, String title) {
        return new Intent(context, LiveStreamPlayerActivity.class)
                .putExtra("extra_live_stream_url", url)
                .putExtra("extra_live_stream_title", title);
    }

    private static Uri fileUri(Context context, String path) {
        // The authority is the package name plus ".provider"; FileProvider.getUriForFile throws
        // IllegalArgumentException unless a provider with that authority is declared and the path
        // lies under one of its configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    private static String mimeType(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()) : null;
        return type != null ? type : "*/*";
    }

    public static Intent openDoc(Context context, String fileName, String downloadFileName) {
        // fileName only decides the MIME type, while downloadFileName is the path of the file
        // actually shared; the read grant lets the receiving app open the content URI.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(fileUri(context, downloadFileName), mimeType(fileName))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static Intent shareDoc(Context context, String fileName, String downloadFileName) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType(fileName))
                .putExtra(Intent.EXTRA_STREAM, fileUri(context, downloadFileName))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The share always goes through a chooser titled with the share string, even when a single
        // app could take it.
        return Intent.createChooser(intent, context.getString(R.string.media_viewpager_share_chooser_title));
    }

    public static Intent openLocation(Context context, double latitude, double longitude) {
        // The point is given both as the geo position and as the q query, so for 52.5 and 13.4 the
        // URI is "geo:52.5,13.4?q=52.5,13.4".
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
    }

    /**
     * A point picked on the map (or, with current, the device's location), returned as
     * "latitude" / "longitude" extras.
     */
    public static Intent pickLocation(Context context, boolean current, Double latitude, Double longitude) {
        Intent intent = new Intent(context, PickLocationActivity.class).putExtra("current", current);
        // A start point is sent only when both coordinates are given; one of them alone is
        // dropped.
        if (latitude != null && longitude != null) {
            intent.putExtra("latitude", latitude.doubleValue()).putExtra("longitude", longitude.doubleValue());
        }
        return intent;
    }

    public static Intent call(long phone) {
        // The number is stored without a plus sign, so the code adds it, as in 4912345 becoming
        // "tel:+4912345"; ACTION_DIAL opens the dialer with the number filled in and places no
        // call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + phone));
    }

    //
    // App pages and system settings
    //

    public static Intent openTermsPrivacy(Context context, boolean isTerms) {
        return new Intent(context, TermsAndPrivacyActivity.class).putExtra("isTerms", isTerms);
    }

    /**
     * The system's battery-optimisation settings; with direct, the request for this app alone.
     */
    public static Intent openBatteryOptSettings(Context context, boolean direct) {
        // The per-app request action exists from API 23; on older systems, or without direct, the
        // general battery-optimisation list is opened instead.
        if (direct && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
    }
}
