/*
 * Stores "present" records from the JSON and entity messages of network-type groups, one store per
 * group. Changes are mirrored into a home view model when one is bound to that group. Incoming and
 * deleted messages go through updateMessages and deleteMessage into storage, then through
 * bindPerformance and applyBinding into the view model. A single active present is tracked in
 * three preference keys, with an ongoing notification that checkActivePresent keeps in step with
 * them. startPresent writes the preferences before sending the present JSON, and endPresent clears
 * them only after the update is sent. The rest reads and writes group ext keys for member
 * positions, color, features and banner.
 */
package im.actor.core.modules.network;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.annimon.stream.Stream;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.AvatarImage;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.ProcessorModule;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.network.controller.NetworkSetBannerFragment;
import im.actor.core.modules.network.entity.ActivePresent;
import im.actor.core.modules.network.entity.Banner;
import im.actor.core.modules.network.entity.Position;
import im.actor.core.modules.network.entity.Present;
import im.actor.core.modules.network.storage.PresentModel;
import im.actor.core.modules.network.storage.SQLiteNetwork;
import im.actor.core.modules.network.util.EndNetworkPresentBroadcastReceiver;
import im.actor.core.modules.network.util.JsonProcessor;
import im.actor.core.modules.network.util.NetworkConstants;
import im.actor.core.modules.network.util.NetworkIntents;
import im.actor.core.modules.network.view.entity.HomeVM;
import im.actor.core.modules.network.view.entity.PerformanceVM;
import im.actor.core.modules.network.view.entity.PresentVM;
import im.actor.core.util.JavaUtil;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.eventbus.Event;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.intl.DateFormatting;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.dialogs.filter.DialogFilterIntent;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

public class NetworkModule extends ProcessorModule<SQLiteNetwork> {
    /**
     * These three keys together describe the single active present. getActivePresent treats a zero
     * in any of them as no active present, and togglePresent clears all three by writing zeros.
     */
    private static final String ACTIVE_PRESENT_PEER_ID = "active_present_peer_id";
    private static final String ACTIVE_PRESENT_ID = "active_present_id";
    private static final String ACTIVE_PRESENT_DATE = "active_present_date";

    /**
     * Holds at most one home view model, bound to one group; needHomeBinding compares its peer id
     * to decide whether storage changes are pushed into it.
     */
    private HomeVM homeVM;

    public NetworkModule(ModuleContext context) {
        super(context, SQLiteNetwork.class);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Disposing and nulling the view model makes needHomeBinding return false from then on, so
        // later message updates only touch storage.
        if (homeVM != null) {
            homeVM.dispose();
            homeVM = null;
        }
    }

    @Override
    protected boolean shouldHandleConductor(Peer peer) {
        // The peer type is checked first, so groups() is only asked about ids that are groups;
        // only NETWORK groups are handled.
        return peer != null &&
                peer.getPeerType() == PeerType.GROUP &&
                groups().getValue(peer.getPeerId()).getGroupType() == GroupType.NETWORK;
    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {
        // Four shortcuts are returned, in order 4 to 7 and all under GROUP_INFO; the filter
        // shortcut uses the peer id of the group being viewed.
        return new Shortcut[]{
                new Shortcut("NETWORK_SETTINGS_COLOR", 4, R.string.messages_action_color,
                        NetworkIntents.openSetColor(activity), "GROUP_INFO", true),
                new Shortcut("NETWORK_SETTINGS_FEATURES", 5, R.string.net_settings_features,
                        NetworkIntents.openFeaturesSettings(activity), "GROUP_INFO", true),
                new Shortcut("NETWORK_SETTINGS_FILTER", 6, R.string.dialogFilter,
                        DialogFilterIntent.Companion.openEditFilter(activity, peer.getPeerId()), "GROUP_INFO", true),
                new Shortcut("NETWORK_SETTINGS_BANNER", 7, R.string.net_settings_network_banner,
                        context -> {
                            // The banner fragment needs a support fragment manager, so it is shown
                            // only from an AppCompatActivity; both branches return true.
                            if (activity instanceof AppCompatActivity) {
                                NetworkSetBannerFragment.Companion.create(peer)
                                        .show(((AppCompatActivity) activity)
                                                        .getSupportFragmentManager(),
                                                "NetworkSetBannerFragment");
                                return true;
                            } else return true;
                        }, "GROUP_INFO", true)};
    }

    @Override
    protected void act(Peer peer, List<Message> messages, boolean isNew) {
    }

    @Override
    protected void updateMessages(Peer peer, List<Message> messages, ChangeType type) {
        for (Message message : messages) {
            AbsContent content = message.getContent();

            // Both JSON and entity content carry raw JSON, and the parsed object's type decides
            // handling; any other content is skipped.
            Object jsonObject;
            if (content instanceof JsonContent) {
                jsonObject = JsonProcessor.parse(((JsonContent) content).getRawJson());
            } else if (content instanceof EntityContent) {
                jsonObject = JsonProcessor.parse(((EntityContent) content).getRawJson());
            } else {
                continue;
            }

            // On LOAD the present is still written to storage but is not pushed into the home view
            // model.
            boolean isLoad = type == ChangeType.LOAD;

            //region Present
            if (jsonObject instanceof Present) {
                // The model is keyed by the message rid; deleteMessage and getPresent later look
                // presents up by that same id.
                PresentModel model = PresentModel.create(
                        message.getRid(),
                        message.getSenderId(),
                        message.getDate(),
                        (Present) jsonObject
                );

                getStorage(peer).addOrUpdatePresent(model);
                // bindPerformance runs after the store, so the sender's recomputed present list
                // already contains this model; the single present is then added or updated in that
                // sender's list.
                if (needHomeBinding(peer) && !isLoad) {
                    bindPerformance(peer, model);
                    applyBinding(
                            homeVM.getPerformancePresents(model.sender_user_id),
                            Modifications.addOrUpdate(PresentVM.create(model))
                    );
                }
            }
            //endregion
        }
    }

    @Override
    protected void changes(Peer peer, ChangeType type, List<Message> messages) {
    }

    @Override
    protected void deleteMessage(Peer peer, long rid, String rawJson) {
        // The JSON is parsed only to tell whether the deleted message was a present.
        Object o = JsonProcessor.parse(rawJson);

        if (o instanceof Present) {
            SQLiteNetwork storage = getStorage(peer);
            PresentModel model;
            // The model is read before removal because its sender id is still needed for the
            // bindings below.
            model = storage.getPresent(rid);
            storage.removePresent(rid);
            if (needHomeBinding(peer)) {
                // Recomputed after removal, so if this was the sender's last present,
                // bindPerformance removes the sender's performance entry.
                bindPerformance(peer, model);
                applyBinding(
                        homeVM.getPerformancePresents(model.sender_user_id),
                        Modifications.remove(rid)
                );
            }
        }
    }

    /**
     * Callers check needHomeBinding first, so homeVM is not null here.
     */
    private void bindPerformance(Peer peer, PresentModel model) {
        // Only the current user's own presents, or any present when the home view model is admin,
        // change the performance list. For example, if user 7 removes their last present,
        // getUserPresents returns an empty list and entry 7 is removed.
        if (myUid() == model.sender_user_id || homeVM.isAdmin) {
            List<PresentVM> userPresents = getUserPresents(peer, model.sender_user_id);
            if (userPresents.isEmpty()) {
                applyBinding(
                        homeVM.getPerformance(),
                        Modifications.remove(model.sender_user_id)
                );
            } else {
                PerformanceVM vm = PerformanceVM.create(
                        model.sender_user_id,
                        userPresents
                );
                applyBinding(
                        homeVM.getPerformance(),
                        Modifications.addOrUpdate(vm)
                );
            }
        }
    }

    /**
     * The same notification id is used by show and hide, so each show replaces the previous
     * notification.
     */
    public static final int PRESENT_NOTIFICATION_ID = 2;
    /**
     * Used both as an extra on the activity intent and as the broadcast action for the end button.
     */
    public static final String EXIT_PRESENT = "EXIT_PRESENT";
    public static final String EXIT_PRESENT_FORCE = "EXIT_PRESENT_FORCE";

    public ActivePresent getActivePresent() {
        int peerId = context().getPreferences().getInt(ACTIVE_PRESENT_PEER_ID, 0);
        long randomId = context().getPreferences().getLong(ACTIVE_PRESENT_ID, 0);
        long startTime = context().getPreferences().getLong(ACTIVE_PRESENT_DATE, 0);
        // All three values must be non-zero; a cleared state (all zeros) or a partly written one
        // yields null.
        if (peerId != 0 && randomId != 0 && startTime != 0) {
            Peer p = Peer.group(peerId);
            PresentVM presentVM = getPresent(p, randomId);
            // A stored active present that is missing from storage or already has an end date is
            // cleared here. That clearing also posts a PresentEvent.
            if (presentVM == null || presentVM.end_date != null) {
                //Dead present cause it not found or ended
                togglePresent(p, randomId, true);
                return null;
            }
            return new ActivePresent(peerId, randomId, startTime);
        } else {
            return null;
        }
    }

    public void showPresentNotification(Context context, GroupVM group) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The channel id is the app name string, shared by the builder and the channel created
            // below.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));
            // Notification channels exist only from Android O, so older versions rely on the
            // builder alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        context.getString(R.string.app_name),
                        "net_present",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
                builder.setChannelId(channel.getId());
            }
            // Ongoing with auto-cancel off, so the user cannot swipe it away while the present is
            // active.
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.ic_app_notify);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            builder.setContentTitle(ActorSDK.sharedActor().getAppNameTranslated());
            builder.setContentText(context.getString(
                    R.string.net_performance_present_active,
                    group.getName().get()
            ));
            builder.setAutoCancel(false);
            // Tapping opens RootActivity with the EXIT_PRESENT extra; CLEAR_TOP brings an existing
            // instance forward.
            Intent activityIntent = new Intent(context, RootActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.putExtra(EXIT_PRESENT, true);
            // Request code 0 with FLAG_UPDATE_CURRENT means repeat calls update the same pending
            // intent instead of creating new ones.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(notifyPendingIntent);

            // The action button sends the EXIT_PRESENT broadcast to
            // EndNetworkPresentBroadcastReceiver instead of opening an activity.
            Intent endIntent = new Intent(context, EndNetworkPresentBroadcastReceiver.class);
            endIntent.setAction(EXIT_PRESENT);
            PendingIntent endPresentPendingIntent = PendingIntent.getBroadcast(context, 0, endIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(new NotificationCompat.Action.Builder(
                    R.drawable.ic_power_white_24dp,
                    context.getString(R.string.net_performance_present_exit),
                    endPresentPendingIntent
            ).setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_DELETE).build());

            AvatarImage mAvatarImage = ExtensionsKt.getAdjustedAvatarImage(group.getAvatar().get());
            // A generated avatar bitmap is used at first, so the notification posted below has an
            // icon even before any download.
            Bitmap bitmap = ExtensionsKt.getAvatarBitmap(Peer.group(group.getId()), context, Screen.dp(55));
            builder.setLargeIcon(bitmap);
            if (mAvatarImage != null) {
                // When the group has an avatar file, the callback rebuilds the icon from the
                // downloaded file and re-posts it under the same id, replacing the placeholder
                // version.
                ActorSDK.sharedActor().getMessenger().bindFile(mAvatarImage.getFileReference(), true, new FileVMCallback() {
                    @Override
                    public void onNotDownloaded() {

                    }

                    @Override
                    public void onDownloading(float progress) {

                    }

                    @Override
                    public void onDownloaded(FileSystemReference reference) {
                        Bitmap upBitmap = ExtensionsKt.getSquaredBitmap(
                                ExtensionsKt.getRoundedBitmapDrawable(
                                        context,
                                        reference.getDescriptor(),
                                        Screen.dp(55)
                                ),
                                Screen.dp(55)
                        );
                        builder.setLargeIcon(upBitmap);
                        builder.setContentIntent(notifyPendingIntent);
                        manager.notify(PRESENT_NOTIFICATION_ID, builder.build());
                    }
                });
            }
            // Posted at once with the placeholder icon; the download callback may replace it
            // later.
            manager.notify(PRESENT_NOTIFICATION_ID, builder.build());
        }
    }

    private void hidePresentNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(PRESENT_NOTIFICATION_ID);
        }
    }

    /**
     * Brings the notification into line with the stored state: it is hidden when nothing is active
     * and shown for the active group otherwise. The active present, or null, is returned.
     */
    public ActivePresent checkActivePresent(Context context) {
        ActivePresent activePresent = getActivePresent();
        if (activePresent == null) {
            hidePresentNotification(context);
        } else {
            GroupVM group = ActorSDKMessenger.groups().get(activePresent.peer_id);
            showPresentNotification(context, group);
        }
        return activePresent;
    }

    public void endNetworkActivePresent(BaseActivity context, boolean force) {
        // Called first so a stale notification is hidden even when no present is active.
        ActivePresent activePresent = checkActivePresent(context);
        if (activePresent != null) {
            if (force) {
                // force skips the confirmation; in both paths the notification is re-checked only
                // after endPresent's promise resolves, so it disappears once the preferences are
                // cleared.
                context.execute(endPresent(activePresent).then(r -> checkActivePresent(context)));
            } else {
                GroupVM group = ActorSDKMessenger.groups().get(activePresent.peer_id);
                new MaterialAlertDialogBuilder(context)
                        .setMessage(context.getString(R.string.net_performance_present_end_confirm, group.getName().get()))
                        .setNegativeButton(R.string.dialog_no, null)
                        .setPositiveButton(R.string.dialog_yes, (dialog, which) -> context.execute(endPresent(activePresent).then(r -> checkActivePresent(context))))
                        .show();
            }
        }
    }

    /**
     * @param peer
     * @param random_id
     * @param end       true - set end param , false - set start param
     */
    private void togglePresent(Peer peer, long random_id, boolean end) {
        // Ending writes zeros to all three keys and ignores the peer. Starting stores the group
        // id, the random id and the current time.
        if (end) {
            context().getPreferences().putInt(ACTIVE_PRESENT_PEER_ID, 0);
            context().getPreferences().putLong(ACTIVE_PRESENT_ID, 0);
            context().getPreferences().putLong(ACTIVE_PRESENT_DATE, 0);
        } else {
            context().getPreferences().putInt(ACTIVE_PRESENT_PEER_ID, peer.getPeerId());
            context().getPreferences().putLong(ACTIVE_PRESENT_ID, random_id);
            context().getPreferences().putLong(ACTIVE_PRESENT_DATE, DateFormatting.now());
        }
        // Posted on both start and end so subscribers can refresh.
        context().getEvents().post(new PresentEvent());
    }

    public void startPresent(Peer peer, PresentVM vm) {
        // The preferences are set before the message is sent. The same random id is given to
        // addJson and stored as ACTIVE_PRESENT_ID, and getPresent later looks the present up by
        // that id.
        togglePresent(peer, vm.random_id, false);
        addJson(peer, JsonProcessor.toJson(Present.create(vm)), vm.random_id);
    }

    public Promise<im.actor.runtime.actors.messages.Void> endPresent(ActivePresent activePresent) {
        Peer peer = Peer.group(activePresent.peer_id);
        // getPresent builds a fresh view model, so setting end_date below changes only this copy
        // until updatePresent sends it.
        PresentVM vm = getPresent(peer, activePresent.random_id);
        if (vm != null) {
            vm.end_date = DateFormatting.now();
            // Preferences are cleared only after the updated JSON has been sent, so a failed
            // update leaves the present marked active.
            return updatePresent(peer, vm)
                    .then(s -> togglePresent(peer, vm.random_id, true));
        } else {
            // Nothing is stored under this id, so there is nothing to update; the state is cleared
            // and a resolved promise is returned.
            togglePresent(peer, activePresent.random_id, true);
            return Promise.success(null);
        }
    }

    public Promise<im.actor.runtime.actors.messages.Void> updatePresent(Peer peer, PresentVM vm) {
        // Re-sends the present as JSON under the same random id, so it rewrites the existing
        // present rather than adding one.
        return updateJson(peer, JsonProcessor.toJson(Present.create(vm)), vm.random_id);
    }

    public PresentVM getPresent(Peer peer, long random_id) {

        return PresentVM.create(getStorage(peer).getPresent(random_id));
    }

    public List<PresentVM> getUserPresents(Peer peer, int uid) {
        // One view model is built for each stored model of this user in this group.
        return Stream.of(getStorage(peer).getUserPresents(uid))
                .map(PresentVM::create)
                .toList();
    }

    /**
     * Each present's time is cut to whole units of 1000 before summing and then scaled back. For
     * example, 1500 and 2700 give 1 + 2 = 3, which is returned as 3000. The Persian year and
     * month numbers are compared.
     */
    public int getTotalPresentTimeInMonth(Peer peer, int uid) {
        List<PresentVM> vms = getUserPresents(peer, uid);
        int res = 0;
        // The current date is taken once, so every present is compared against the same Persian
        // year and month.
        PersianCalendar now = new PersianCalendar();
        for (PresentVM vm : vms) {
            PersianCalendar presentDate = new PersianCalendar(vm.date);
            if (now.getPersianYear() == presentDate.getPersianYear()
                    && now.getPersianMonth() == presentDate.getPersianMonth())
                res += vm.getTime() / 1000;
        }
        return res * 1000;
    }

    public List<PerformanceVM> getPerformance(Peer peer) {
        List<PerformanceVM> vm = new ArrayList<>();
        // The core keeps no member list of a group: the members are those with presents.
        for (int uid : getStorage(peer).getPresentUsers()) {
            List<PresentVM> userPresents = getUserPresents(peer, uid);
            // Users whose list is empty get no entry, the same rule bindPerformance applies when
            // it removes an entry.
            if (!userPresents.isEmpty()) {
                vm.add(PerformanceVM.create(uid, userPresents));
            }
        }
        return vm;
    }

    public List<PerformanceVM> getUserPerformance(Peer peer, int uid) {
        // Returns a list of zero or one entry, so callers can treat single-user and all-user
        // performance alike.
        List<PerformanceVM> vm = new ArrayList<>();
        List<PresentVM> userPresents = getUserPresents(peer, uid);
        if (!userPresents.isEmpty()) {
            vm.add(PerformanceVM.create(uid, userPresents));
        }
        return vm;
    }

    //region Positions

    public Promise<im.actor.runtime.actors.messages.Void> setMemberPosition(Peer peer, int uid, String value) {
        // Each user's position lives in its own ext key. The write is skipped and a resolved
        // promise returned when the stored value already matches.
        if (!JavaUtil.equalsE(getMemberPosition(peer, uid), value)) {
            return addExt(peer, "meta-member-pos_" + uid,
                    new ApiStringValue(value));
        } else {
            return Promise.success(null);
        }
    }

    public String getMemberPosition(Peer peer, int uid) {
        // The stored value is cast to ApiStringValue, the type setMemberPosition writes.
        ApiRawValue value = getExt(peer, "meta-member-pos_" + uid);
        if (value != null) {
            return ((ApiStringValue) value).getText();
        } else {
            return null;
        }
    }

    public List<Position> getMemberPositions(Peer peer) {
        // Reads the group's ext map directly and scans all items, instead of one lookup per user.
        ApiMapValue value = groups().getValue(peer.getPeerId()).getExt();
        List<Position> positions = new ArrayList<>();
        if (value != null) {
            for (ApiMapValueItem v : value.getItems()) {
                String key = v.getKey();
                // The uid is recovered from the key suffix; for example, "meta-member-pos_42"
                // gives uid 42 with that position text.
                if (key.startsWith("meta-member-pos_")) {
                    key = key.replace("meta-member-pos_", "");
                    positions.add(new Position(Integer.parseInt(key), ((ApiStringValue) v.getValue()).getText()));
                }
            }
        }
        return positions;
    }
    //endregion

    //region Network Settings
    public Promise<im.actor.runtime.actors.messages.Void> setNetworkColor(Peer peer, String color) {
        if (!JavaUtil.equalsE(getNetworkColor(peer), color)) {
            return addExt(peer, "meta-network-color",
                    new ApiStringValue(color));
        } else {
            return Promise.success(null);
        }
    }

    public ActorStyle.Theme getNetworkColor(Peer peer) {
        ApiRawValue value = getExt(peer, "meta-network-color");
        if (value != null) {
            // The stored text is turned back into a theme; a missing key gives NOT_SET, so this
            // never returns null.
            return ActorStyle.Theme.fromValue(((ApiStringValue) value).getText());
        } else {
            return ActorStyle.Theme.NOT_SET;
        }
    }

    public Promise<im.actor.runtime.actors.messages.Void> setNetworkFeatures(Peer peer, ArrayList<NetworkConstants.Features> features) {
        if (!JavaUtil.equalsE(features, getNetworkFeatures(peer))) {
            // The feature list is stored as a JSON array string in one ext key and written only
            // when it differs from the stored list.
            return addExt(peer, "meta-network-features",
                    new ApiStringValue(new Gson().toJson(features)));
        } else {
            return Promise.success(null);
        }
    }

    public ArrayList<NetworkConstants.Features> getNetworkFeatures(Peer peer) {
        ApiStringValue value = (ApiStringValue) getExt(peer, "meta-network-features");
        if (value != null) {
            // The TypeToken keeps the element type, so Gson rebuilds a list of Features and not
            // plain values; a missing key gives null.
            return new Gson().fromJson(value.getText(), new TypeToken<ArrayList<NetworkConstants.Features>>() {
            }.getType());
        } else {
            return null;
        }
    }

    public Promise<im.actor.runtime.actors.messages.Void> setNetworkBanner(Peer peer, Banner banner) {
        if (!JavaUtil.equalsE(getNetworkBanner(peer), banner)) {
            // A null banner removes the ext key instead of storing a null value.
            if (banner == null) {
                return removeExt(peer, "meta-network-image-file-id");
            }
            // The banner is stored as a JSON object string and read back with Gson in
            // getNetworkBanner.
            return addExt(peer, "meta-network-image-file-id",
                    new ApiStringValue(new Gson().toJson(banner)));
        } else {
            return Promise.success(null);
        }
    }

    public Banner getNetworkBanner(Peer peer) {
        ApiStringValue value = (ApiStringValue) getExt(peer, "meta-network-image-file-id");
        if (value != null) {
            return new Gson().fromJson(value.getText(), Banner.class);
        } else {
            return null;
        }
    }
    //endregion

    //region ViewModels
    public HomeVM getHome(Peer peer) {
        // The held view model is reused only for the same group. Asking for another group replaces
        // it, and updates for the earlier group are then no longer pushed.
        if (!needHomeBinding(peer)) {
            homeVM = new HomeVM(peer);
        }
        return homeVM;
    }

    public boolean needHomeBinding(Peer target) {
        // Only peer ids are compared; this returns false when no view model is held.
        return homeVM != null && homeVM.getPeer().getPeerId() == target.getPeerId();
    }
    //endregion

    public static class PresentEvent extends Event {
        @Override
        public String getType() {
            // This type string identifies the event that togglePresent posts on every start and
            // end of a present.
            return "network_present";
        }
    }
}
