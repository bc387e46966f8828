/*
 * Shows a chat's message list and turns swipes, taps and long presses into message actions. A
 * swipe starts a reply. A tap opens a bottom-sheet menu whose items are switched on and off by
 * peer kind, group type, the user's role, send state and content. A long press starts a
 * multi-select action mode over the adapter's selection. Chosen actions go to the messenger
 * singleton (delete, pin, reactions, extension values, blocking) or up to a parent fragment
 * implementing MessagesFragmentCallback (edit, quote, avatar taps, forum marks). Instances come
 * from create(), whose arguments onCreate reads before onViewCreated wires the swipe handler.
 */
package im.actor.core.modules.chats.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AlbumContent;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.FileSource;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.PollContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.ReactionAdapter;
import im.actor.core.modules.chats.view.viewmodel.BaseChatViewModel;
import im.actor.core.modules.wallet.util.WalletIntents;
import im.actor.core.util.RandomUtils;
import im.actor.core.utils.ImageHelper;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.longpost.LongpostIntents;
import im.actor.sdk.controllers.conversation.forward.ForwardCallBacks;
import im.actor.sdk.controllers.conversation.forward.ForwardFragment;
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction;
import im.actor.sdk.controllers.conversation.messages.MessageReactionsListFragment;
import im.actor.sdk.controllers.conversation.messages.OnReactionBack;
import im.actor.sdk.controllers.conversation.quote.Quote;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ContextMenu;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.FileTypes;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.colors.picker.ColorPickerDialog;
import im.actor.sdk.util.reaction.ReactionPickerDialog;
import im.actor.sdk.util.report.ReportType;

import java.util.Date;

/**
 * Generic over the view model type T and its filter model F; F is what
 * getInitialLocalLoadFilterModel returns, taken from the parent fragment. Implements
 * OnReactionBack so a reaction screen can reopen the menu, and ForwardCallBacks so a single
 * message can be forwarded.
 */
public class MessagesDefaultFragment<T extends BaseChatViewModel<F>, F> extends MessagesFragment<T, F> implements OnReactionBack, ForwardCallBacks {

    /**
     * Non-null while the multi-select action mode is open. onLongClick sets it;
     * onDestroyActionMode and the tap handler clear it. Edit, reply, copy and onHide finish it
     * before they act, which also clears the adapter selection.
     */
    private ActionMode actionMode;

    /**
     * Read from the arguments in onCreate. When true it hides resend, forward, quote, edit and
     * delete in the menus, and in education groups also hides edit, color and delete on messages
     * marked public.
     */
    private boolean isEducationChildMode;
    /**
     * Read from the arguments in onCreate, which the fragment lifecycle runs before onViewCreated,
     * so the swipe controller gets the argument value rather than the false default. When true,
     * isGuest returns true without asking the group.
     */
    private Boolean forceIsGuest = false;


    /**
     * Attaches swipe-to-reply to the message list after the base class has built the view and its
     * binding.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // A swiped message goes to replyMessage with the keyboard opened, the same path the reply
        // menu item uses.
        MessageSwipeController messageSwipeController = new MessageSwipeController(getContext(), model -> replyMessage(model, true), peer, forceIsGuest);
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(messageSwipeController);
        itemTouchhelper.attachToRecyclerView(getBinding().collection);
    }


    /**
     * Packs the arguments read by onCreate and the base class, with the peer stored as bytes under
     * "EXTRA_PEER". isEducationChildMode and forceIsGuest must not be null, since putBoolean
     * unboxes them.
     */
    public static <T extends BaseChatViewModel<F>, F> MessagesDefaultFragment<T, F> create(Peer peer, Long parentId, Boolean isEducationChildMode, Boolean forceIsGuest, Long messageIdToScroll) {
        MessagesDefaultFragment<T, F> res = new MessagesDefaultFragment<>();
        Bundle bundle = new Bundle();
        bundle.putByteArray("EXTRA_PEER", peer.toByteArray());
        // A parent id of null or 0 is left out, so readers see no parent in both cases.
        if (parentId != null && parentId != 0) {
            bundle.putLong("EXTRA_PARENT_ID", parentId);
        }
        bundle.putBoolean("EXTRA_EDUCATION_CHILD_MODE", isEducationChildMode);
        bundle.putBoolean("FORCE_IS_GUEST", forceIsGuest);
        // The scroll target is written only when given; null leaves the key absent.
        if (messageIdToScroll!=null){
            bundle.putLong("message_id_to_scroll",messageIdToScroll);
        }

        res.setArguments(bundle);
        return res;
    }

    /**
     * Restores the two flags, each defaulting to false when its key is missing. getArguments must
     * be non-null, which holds for instances built by create.
     */
    @Override

    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        isEducationChildMode = getArguments().getBoolean("EXTRA_EDUCATION_CHILD_MODE", false);
        forceIsGuest = getArguments().getBoolean("FORCE_IS_GUEST", false);
    }

    /**
     * Forward callback for one message: wraps it in a one-element array and opens the same forward
     * sheet used for a multi-selection.
     */
    @Override
    public void onForwardClick(ChatItemModel.MessageModel message) {
        forwardMessages(new ChatItemModel.MessageModel[]{message});
    }

    /**
     * Avatar taps are passed up only when the parent fragment implements MessagesFragmentCallback,
     * otherwise dropped; onAvatarLongClick below does the same.
     */
    @Override
    public void onAvatarClick(int uid) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MessagesFragmentCallback) {
            ((MessagesFragmentCallback) fragment).onAvatarClick(uid);
        }
    }

    @Override
    public void onAvatarLongClick(int uid) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MessagesFragmentCallback) {
            ((MessagesFragmentCallback) fragment).onAvatarLongClick(uid);
        }
    }

    /**
     * Tells whether the user acts as a guest in this peer's group. forceIsGuest short-circuits the
     * lookup; any exception from the group lookup chain, for example when no group value can be
     * read for the peer, yields false.
     */
    private Boolean isGuest() {
        try {
            return forceIsGuest || ActorSDKMessenger.groups().get(peer.getPeerId()).getIsGuest().get();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Handles taps on buttons inside a message: the long-post "show full" button opens the post by
     * its rid, and the voucher pay button opens payment with the voucher reference. Any other id
     * goes to the base class. Returns true when handled.
     */
    @Override
    public boolean onClick(ChatItemModel.MessageModel message, int id) {
        if (id == R.id.longpostShowFullBT) {
            startActivity(LongpostIntents.Companion.openLongPost(requireActivity(), peer, message.getRid()));
            return true;
        } else if (id == R.id.voucherPayBT) {
            // The cast relies on the pay button being tapped on a voucher message; other content
            // would throw ClassCastException here.
            startActivity(WalletIntents.Companion.openPayVoucher(requireActivity(),
                    ((VoucherContent) message.getContent()).getReference(), null));
            return true;
        } else {
            return super.onClick(message, id);
        }
    }

    /**
     * Tap handler for a message. While action mode is open it toggles the message's selection.
     * Otherwise, for the listed content types it builds a ContextMenu: own unsent messages get a
     * short menu, everything else gets the full item list, which the following blocks hide and
     * show in sequence, later calls overriding earlier ones. Returns true when the tap was
     * consumed, false to let the caller handle it.
     */
    @Override
    public boolean onClick(final ChatItemModel.MessageModel message, boolean headerlock) {

        // Selection toggling: a non-admin in a group cannot select service messages, and
        // deselecting the last message closes the mode.
        if (actionMode != null) {
            if (peer.getPeerType().equals(PeerType.GROUP) && !ActorSDKMessenger.groups()
                    .get(peer.getPeerId()).getIsCanEditAdmins().get() && message.getContent() instanceof ServiceContent) {
                return false;
            }
            if (messagesAdapter.isSelected(message)) {
                messagesAdapter.setSelected(message, false);
                // Example: with two selected, deselecting one leaves one, so the mode is only
                // invalidated to refresh its title and items; deselecting that last one finishes
                // the mode and clears the field.
                if (messagesAdapter.getSelectedCount() == 0) {
                    actionMode.finish();
                    actionMode = null;
                } else {
                    actionMode.invalidate();
                }
            } else {
                messagesAdapter.setSelected(message, true);
                actionMode.invalidate();
            }
            return true;
        }
        // Only these content types get a context menu; content matching none of them falls through
        // to the final return false.
        if (message.getContent() instanceof TextContent
                || message.getContent() instanceof DocumentContent
                || message.getContent() instanceof LongPostContent
                || message.getContent() instanceof EntityContent
                || message.getContent() instanceof StickerContent
                || message.getContent() instanceof ContactContent
                || message.getContent() instanceof UserContent
                || message.getContent() instanceof LocationContent
                || message.getContent() instanceof ForwardedFormContent
                || message.getContent() instanceof VoucherContent
                || message.getContent() instanceof ServiceContent
                || message.getContent() instanceof AlbumContent
                || message.getContent() instanceof PollContent) {

            // With headerlock set, the tap is not consumed and no menu opens.
            if (headerlock) {
                return false;
            }
            // Wrapped once so the copy, delete, forward and resend helpers, which take arrays,
            // share the same array.
            final ChatItemModel.MessageModel[] models = new ChatItemModel.MessageModel[]{message};

            ContextMenu menu = new ContextMenu(getContext(), message, peer);

            // Own messages not yet SENT get a short menu. States other than PENDING and ERROR
            // return false, so no menu opens for them.
            if (message.getSenderId() == ActorSDKMessenger.myUid() && message.getMessageState() != MessageState.SENT) {
                switch (message.getMessageState()) {
                    case PENDING:
                        // PENDING: copy is added first and cancel second, and the listener's cases
                        // 0 and 1 follow this order.
                        menu.addItem(R.string.messages_action_copy, R.drawable.ic_copy);

                        menu.addItem(R.string.messages_action_cancel, R.drawable.ic_delete);

                        // Content without plain text to copy; for these the copy item is hidden.
                        boolean istextlock1 = message.getContent() instanceof LongPostContent
                                || message.getContent() instanceof ContactContent
                                || message.getContent() instanceof UserContent
                                || message.getContent() instanceof LocationContent
                                || message.getContent() instanceof StickerContent
                                || message.getContent() instanceof VoucherContent
                                || message.getContent() instanceof ForwardedFormContent
                                || message.getContent() instanceof PollContent
                                || message.getContent() instanceof EntityContent;

                        menu.getItem(0).setVisible(!istextlock1);

                        menu.showBottomSheet((adapterView, view, i, l) -> {
                            menu.btmSheetDlg.dismiss();
                            switch ((int) l) {
                                case 0:
                                    copyMessages(models);
                                    break;
                                case 1:
                                    // Cancelling a pending message deletes it with
                                    // forceDeleteForAll true, so the dialog offers no "delete for
                                    // both" checkbox.
                                    deleteMessages(models, null, true);
                                    break;
                            }
                        });
                        // Reactions stay off for a pending message; this branch then leaves the
                        // switch and reaches the return true below.
                        menu.disableReaction();
                        break;
                    // ERROR: resend, copy and delete are added in that order and matched by the
                    // listener's cases 0, 1 and 2. Resend is hidden for guests and in education
                    // child mode.
                    case ERROR:
                        menu.addItem(R.string.messages_action_resend, R.drawable.ic_send);

                        menu.addItem(R.string.messages_action_copy, R.drawable.ic_copy);

                        menu.addItem(R.string.messages_action_delete, R.drawable.ic_delete);

                        if (isGuest() || isEducationChildMode) {
                            menu.getItem(0).setVisible(false);
                        }

                        boolean istextlock2 = message.getContent() instanceof LongPostContent
                                || message.getContent() instanceof ContactContent
                                || message.getContent() instanceof UserContent
                                || message.getContent() instanceof LocationContent
                                || message.getContent() instanceof StickerContent
                                || message.getContent() instanceof VoucherContent
                                || message.getContent() instanceof ForwardedFormContent
                                || message.getContent() instanceof PollContent
                                || message.getContent() instanceof EntityContent;

                        menu.getItem(1).setVisible(!istextlock2);

                        menu.showBottomSheet((adapterView, view, i, l) -> {
                            menu.btmSheetDlg.dismiss();
                            switch ((int) l) {
                                case 0:
                                    resendMessages(models);
                                    break;
                                case 1:
                                    copyMessages(models);
                                    break;
                                case 2:
                                    // Deleting a failed message uses the normal dialog, where the
                                    // checkbox follows deleteMessages' own rules.
                                    deleteMessages(models, null, false);
                                    break;
                            }
                        });
                        return true;
                    default:
                        return false;
                }
                return true;
            }

            // The full menu is built with every item first, each tagged with its
            // MessageMenuItemAction name, and items are later found by that tag. The reactions
            // header starts with a count of 0 and is retitled below when counted reactions exist.
            menu.addHeader(getString(R.string.messages_action_likes, 0), R.drawable.ic_thumbs_up_down, MessageMenuItemAction.REACTIONS.name());
            menu.addItem(R.string.messages_action_retract_vote, R.drawable.ic_retract_vote, MessageMenuItemAction.RETRACT_VOTE.name());
            menu.addItem(R.string.messages_action_stop_poll, R.drawable.ic_stop_poll, MessageMenuItemAction.STOP_POLL.name());

            menu.addItem(R.string.messages_action_forward, R.drawable.ic_forward, MessageMenuItemAction.FORWARD.name());

            menu.addItem(R.string.messages_action_reply, R.drawable.ic_reply, MessageMenuItemAction.REPLY.name());

            menu.addItem(R.string.messages_action_edit, R.drawable.ic_edit, MessageMenuItemAction.EDIT.name());


            menu.addItem(R.string.messages_action_pin, R.drawable.ic_pin, MessageMenuItemAction.PIN.name());
            menu.addItem(R.string.messages_action_unpin, R.drawable.ic_unpin, MessageMenuItemAction.UNPIN.name());
            menu.addItem(R.string.messages_action_save_gallery, R.drawable.ic_download, MessageMenuItemAction.SAVE.name());
            menu.addItem(R.string.messages_action_share, R.drawable.ic_share, MessageMenuItemAction.SHARE.name());

            menu.addItem(R.string.messages_action_question, R.drawable.ic_question, R.color.material_blue_primary, MessageMenuItemAction.QUESTION_SET.name());
            menu.addItem(R.string.messages_action_remove_question, R.drawable.ic_cross, R.color.material_blue_primary, MessageMenuItemAction.QUESTION_UNSET.name());

            menu.addItem(R.string.messages_action_best_answer, R.drawable.ic_check, R.color.material_primary_green, MessageMenuItemAction.ANSWER_SET.name());
            menu.addItem(R.string.messages_action_remove_best_answer, R.drawable.ic_cross, R.color.material_primary_green, MessageMenuItemAction.ANSWER_UNSET.name());

            menu.addItem(R.string.messages_action_color, R.drawable.ic_palette, MessageMenuItemAction.COLOR.name());

            menu.addItem(R.string.messages_action_copy, R.drawable.ic_copy, MessageMenuItemAction.COPY.name());

            menu.addItem(R.string.messages_action_delete, R.drawable.ic_delete, MessageMenuItemAction.DELETE.name());

            menu.addItem(R.string.messages_action_report, R.drawable.ic_info, MessageMenuItemAction.REPORT.name());

            menu.addItem(R.string.messages_action_block, R.drawable.ic_block, MessageMenuItemAction.BLOCK.name());
            menu.addItem(R.string.messages_action_clipboard, R.drawable.ic_copy, MessageMenuItemAction.COPY_CLIPBOARD.name());

            // Role and peer flags for the visibility rules below. isAdmin means the group lets
            // this user edit admins; isCanWrite stays true outside groups.
            boolean isOwn = (message.getSenderId() == ActorSDKMessenger.myUid());
            boolean isGroup = peer.getPeerType().equals(PeerType.GROUP);
            boolean isAdmin = false;
            boolean isCanWrite = true;

            if (isGroup) {
                isAdmin = ActorSDKMessenger.groups()
                        .get(peer.getPeerId()).getIsCanEditAdmins().get();
                // In a group, non-admins get no menu for service messages; returning false leaves
                // the tap unconsumed.
                if (!isAdmin && (message.getContent() instanceof ServiceContent)) {
                    return false;
                }
                if (isAdmin && message.getSenderId() != ActorSDKMessenger.myUid()) {
                    menu.getItem(MessageMenuItemAction.BLOCK.name()).setVisible(true);
                }
                // Read only for groups; the GROUP case uses it to hide reply and edit where
                // writing is not allowed.
                isCanWrite = ActorSDKMessenger.groups()
                        .get(peer.getPeerId()).getIsCanWriteMessage().get();

            }

            // These items start hidden, except block, which an admin keeps on other people's
            // messages. The branches below turn each one on only where it applies.
            menu.getItem(MessageMenuItemAction.REACTIONS.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.BLOCK.name()).setVisible(isAdmin && !isOwn);
            menu.getItem(MessageMenuItemAction.QUESTION_SET.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.QUESTION_UNSET.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.ANSWER_SET.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.ANSWER_UNSET.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.RETRACT_VOTE.name()).setVisible(false);
            menu.getItem(MessageMenuItemAction.STOP_POLL.name()).setVisible(false);

            // Non-group peers are treated as GroupType.OTHER, so private chats land in the OTHER
            // case.
            GroupType groupType = isGroup ? ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType()
                    : GroupType.OTHER;
            // Set only in the channel case; later it lets a channel admin keep edit and color on
            // other people's posts.
            boolean isGroupLike = false;
            // Guests lose reply, edit, color, delete and reactions whatever the group type, and
            // the group-type switch is skipped for them.
            if (isGuest()) {
                menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                menu.disableReaction();
            } else {
                switch (groupType) {
                    case GROUP:
                        if (!isCanWrite) {
                            menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                            menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                        }
                        // groups continue with the pin handling of workgroups
                    case WORKGROUP:
                        // Pin and unpin are offered only to users who can edit admins, and only
                        // one of the two, depending on whether this message is the pinned one.
                        if (ActorSDKMessenger.groups().get(peer.getPeerId()).getIsCanEditAdmins().get()) {
                            if (ActorSDKMessenger.messenger().isPinned(peer, message)) {
                                menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                                menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(true);
                            } else {
                                menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(true);
                                menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                            }
                        }
                        break;
                    // Channel: non-admins lose reply, delete, edit and color; admins get pin or
                    // unpin as in workgroups.
                    case CHANNEL:
                        isGroupLike = true;
                        if (!isAdmin) {
                            menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                            menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                            menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                            menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                        } else {
                            if (ActorSDKMessenger.messenger().isPinned(peer, message)) {
                                menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                                menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(true);
                            } else {
                                menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(true);
                                menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                            }
                        }
                        break;
                    case EDUCATION:
                        // In child mode forwarding is always hidden; a message whose "is-public"
                        // extension is true also loses edit, color and delete. A missing extension
                        // leaves them as they are.
                        if (isEducationChildMode) {
                            menu.getItem(MessageMenuItemAction.FORWARD.name()).setVisible(false);
                            ApiRawValue extValue = GlobalUtils.getExtValue(message.getExt(), "is-public");
                            if (extValue != null) {
                                // The cast assumes "is-public" holds a boolean value; another
                                // value type would throw ClassCastException.
                                if (((ApiBoolValue) extValue).value()) {
                                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                                }
                            }
                        }
                        break;
                    case PROJECT:
                        // In project groups, task messages and admin task lists cannot be deleted
                        // from this menu.
                        if (message.getContent() instanceof TaskContent || message.getContent() instanceof AdminTaskListContent) {
                            menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                        }
                        break;
                    case FORUM:
                        // Forum: question and best-answer items appear only where the parent
                        // fragment says so; without a callback parent all four stay hidden from
                        // the reset above.
                        Fragment parent = getParentFragment();
                        if (parent instanceof MessagesFragmentCallback) {
                            MessagesFragmentCallback fragment = (MessagesFragmentCallback) parent;
                            menu.getItem(MessageMenuItemAction.QUESTION_SET.name()).setVisible(fragment.shouldShowContextMenuItem(message, MessageMenuItemAction.QUESTION_SET));
                            menu.getItem(MessageMenuItemAction.QUESTION_UNSET.name()).setVisible(fragment.shouldShowContextMenuItem(message, MessageMenuItemAction.QUESTION_UNSET));
                            menu.getItem(MessageMenuItemAction.ANSWER_SET.name()).setVisible(fragment.shouldShowContextMenuItem(message, MessageMenuItemAction.ANSWER_SET));
                            menu.getItem(MessageMenuItemAction.ANSWER_UNSET.name()).setVisible(fragment.shouldShowContextMenuItem(message, MessageMenuItemAction.ANSWER_UNSET));
                        }
                        break;
                    case OTHER:
                        // In a private chat with a blocked user, reply, edit, color and reactions
                        // are removed.
                        if (peer.getPeerType() == PeerType.PRIVATE
                                && ActorSDKMessenger.users().get(peer.getPeerId()).getIsBlocked().get()) {
                            menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                            menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                            menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                            menu.disableReaction();
                        }
                        break;
                }
            }

            // Counts the likes shown on the reactions header; a null or empty reaction list leaves
            // the header hidden.
            if (message.getReactions() != null && !message.getReactions().isEmpty()) {
                int reactionsCount = 0;
                boolean isPoll = message.getContent() instanceof PollContent;

                for (Reaction reaction : message.getReactions()) {
                    String code = reaction.getCode();
                    // In a poll, single-letter codes A through O are vote options, the same codes
                    // hasUserVoted and retractVote use, and they are left out of the count.
                    // Example: a poll with "B" from 2 users and another code from 1 user counts 1;
                    // the same reactions on a text message count 3.
                    if (!(isPoll && code.length() == 1 && code.charAt(0) >= 'A' && code.charAt(0) <= 'O')) {
                        reactionsCount += reaction.getUsers().size();
                    }
                }

                // The header appears only when the count is above zero, titled with that count.
                if (reactionsCount > 0) {
                    menu.getItem(MessageMenuItemAction.REACTIONS.name()).setVisible(true);
                    menu.getItem(MessageMenuItemAction.REACTIONS.name())
                            .setTitle(getString(R.string.messages_action_likes, reactionsCount));
                }
            }

            // On someone else's message, without admin rights, delete is visible only outside
            // groups.
            if (!isOwn && !isAdmin) {
                menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(!isGroup);
            }

            // Edit and color stay only on own messages, except in a channel, where an admin keeps
            // them on other posts.
            if (!isOwn) {
                if (isGroupLike) {
                    if (!isAdmin) {
                        menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                        menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                    }
                } else {
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                }
            }

            // Report is shown only in groups, on others' messages, and when the brand enables
            // reports.
            if (!isGroup || isOwn || !Brand.INSTANCE.isReportEnabled()) {
                menu.getItem(MessageMenuItemAction.REPORT.name()).setVisible(false);
            }

            // Starts true, so save and share begin hidden; only the remote-document branch below
            // can turn them on.
            boolean isDowloud = true;

            menu.getItem(MessageMenuItemAction.SAVE.name()).setVisible(!isDowloud);
            menu.getItem(MessageMenuItemAction.SHARE.name()).setVisible(!isDowloud);

            // Voice messages are excluded here, so they keep save and share hidden.
            if (message.getContent() instanceof DocumentContent && !(message.getContent() instanceof VoiceContent)) {
                final DocumentContent doc = (DocumentContent) message.getContent();
                if (doc != null && doc.getSource() != null) {
                    FileSource source = doc.getSource();
                    if (source instanceof FileRemoteSource) {
                        // Save and share appear only once the remote file has a downloaded local
                        // path. A remote file not yet downloaded keeps them hidden, and
                        // local-source documents do too, since only this branch sets them.
                        isDowloud = ExtensionsKt.getDownloadedPath(((FileRemoteSource) source).getFileReference()) != null;
                        menu.getItem(MessageMenuItemAction.SAVE.name()).setVisible(isDowloud);
                        menu.getItem(MessageMenuItemAction.SHARE.name()).setVisible(isDowloud);

                        if (doc instanceof PhotoContent) {
                            menu.getItem(MessageMenuItemAction.SAVE.name()).setTitle(getString(R.string.messages_action_save_gallery));
                        } else if (-1 == FileTypes.getType(doc.getExt())) {
                            menu.getItem(MessageMenuItemAction.SAVE.name()).setTitle(getString(R.string.messages_action_save_music));
                        } else {
                            menu.getItem(MessageMenuItemAction.SAVE.name()).setTitle(getString(R.string.messages_action_save_download));
                        }
                    }
                }
            } else if (message.getContent() instanceof EntityContent) {
                // Entity messages cannot be edited, and those with data type "admin_list" cannot
                // be forwarded either.
                EntityContent entityContent = (EntityContent) message.getContent();
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                if (entityContent.getDataType().equals("admin_list")) {
                    menu.getItem(MessageMenuItemAction.FORWARD.name()).setVisible(false);
                }
            } else if (message.getContent() instanceof ContactContent
                    || message.getContent() instanceof UserContent
                    || message.getContent() instanceof LocationContent
                    || message.getContent() instanceof VoucherContent
                    || message.getContent() instanceof ForwardedFormContent) {

                // These structured types are not editable as text.
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);

            } else if (message.getContent() instanceof StickerContent) {
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
            } else if (message.getContent() instanceof ServiceContent) {
                // Service messages lose nearly every item and reactions; delete and the app
                // clipboard item are not touched here.
                menu.getItem(MessageMenuItemAction.FORWARD.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.SAVE.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.SHARE.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.COPY.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.REPORT.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.BLOCK.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.QUESTION_SET.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.QUESTION_UNSET.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.ANSWER_SET.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.ANSWER_UNSET.name()).setVisible(false);
                menu.disableReaction();
            }

            // Retract vote is visible only when the user voted, the poll is not a quiz, revoting
            // is allowed and the poll has not been closed through its poll_closed extension.
            if (message.getContent() instanceof PollContent && hasUserVoted(message)) {
                PollContent pollContent = (PollContent) message.getContent();
                menu.getItem(MessageMenuItemAction.RETRACT_VOTE.name()).setVisible(!pollContent.isQuiz() && pollContent.isAllowRevoting() && !isPollClosed(message));
                if (pollContent.isQuiz()) {
                    menu.getItem(MessageMenuItemAction.RETRACT_VOTE.name()).setTitle(getString(R.string.messages_action_retract_answer));
                }
            }

            // Polls are never editable; the sender or a group admin can stop a poll that is still
            // open.
            if (message.getContent() instanceof PollContent) {
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                if ((isOwn || isAdmin) && !isPollClosed(message)) {
                    menu.getItem(MessageMenuItemAction.STOP_POLL.name()).setVisible(true);
                }
            }

            // Copy is hidden for content without plain text; unlike the short menus, this list
            // also includes service content.
            boolean istextlock3 = message.getContent() instanceof LongPostContent
                    || message.getContent() instanceof ContactContent
                    || message.getContent() instanceof UserContent
                    || message.getContent() instanceof LocationContent
                    || message.getContent() instanceof StickerContent
                    || message.getContent() instanceof EntityContent
                    || message.getContent() instanceof ServiceContent
                    || message.getContent() instanceof VoucherContent
                    || message.getContent() instanceof PollContent
                    || message.getContent() instanceof ForwardedFormContent;

            menu.getItem(MessageMenuItemAction.COPY.name()).setVisible(!istextlock3);

            // Messages whose quote is marked as a forward cannot be edited.
            if (message.getQuote() != null && message.getQuote().isForward()) {
                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
            }

            // The first callback handles item taps: l is used as an index into the menu, and the
            // item's tag names the action. The second callback handles the reaction strip.
            menu.showBottomSheet((adapterView, view, i, l) -> {
                menu.btmSheetDlg.dismiss();
                switch (MessageMenuItemAction.valueOf(menu.getItem((int) l).getTag())) {
                    case REACTIONS:
                        showReactions(message);
                        break;
                    case FORWARD:
                        forwardMessages(models);
                        break;
                    case REPLY:
                        replyMessage(message, true);
                        break;
                    case EDIT:
                        editMessage(message);
                        break;
                    case PIN:
                        pinMessage(message);
                        break;
                    case UNPIN:
                        unpinMessage();
                        break;
                    case COLOR:
                        setColor(message);
                        break;
                    case COPY:
                        copyMessages(models);
                        break;
                    case DELETE:
                        deleteMessages(models, null, false);
                        break;
                    case REPORT:
                        // Reports the single message by rid, together with the chat's peer id.
                        GlobalUtils.reportBottomSheetDialog(requireContext(), models[0].getRid(), this.peer.getPeerId(), ReportType.MESSAGE);
                        break;
                    case SAVE:
                        // Save is only made visible for documents, so this cast holds for taps on
                        // it. A remote source asks for the file state and saves once the callback
                        // reports it downloaded; a local source is saved straight from its
                        // descriptor.
                        DocumentContent doc1 = (DocumentContent) message.getContent();
                        if (doc1.getSource() instanceof FileRemoteSource) {
                            long id = ((FileRemoteSource) doc1.getSource()).getFileReference().getFileId();
                            ActorSDKMessenger.messenger().requestState(id, new FileCallback() {
                                @Override
                                public void onNotDownloaded() {

                                }

                                @Override
                                public void onDownloading(float progress) {

                                }

                                @Override
                                public void onDownloaded(FileSystemReference file) {
                                    ImageHelper.INSTANCE.saveToSpecificFolder(doc1, file.getDescriptor(), requireActivity());
                                }
                            });
                        } else if (doc1.getSource() instanceof FileLocalSource) {
                            ImageHelper.INSTANCE.saveToSpecificFolder(doc1, ((FileLocalSource) doc1.getSource()).getFileDescriptor(), requireActivity());
                        }
                        break;
                    case SHARE:
                        final DocumentContent doc = (DocumentContent) message.getContent();
                        if (doc.getSource() instanceof FileRemoteSource) {
                            long id = ((FileRemoteSource) doc.getSource()).getFileReference().getFileId();
                            ActorSDKMessenger.messenger().requestState(id, new FileCallback() {
                                @Override
                                public void onNotDownloaded() {

                                }

                                @Override
                                public void onDownloading(float progress) {

                                }

                                @Override
                                public void onDownloaded(FileSystemReference file) {
                                    // Sharing starts only with a non-null downloaded file; the
                                    // not-downloaded and downloading callbacks do nothing.
                                    if (file != null) {
                                        requireActivity().startActivity(Intents.shareDoc(getContext(),
                                                doc.getName(), file.getDescriptor()));
                                    }
                                }
                            });
                        } else if (doc.getSource() instanceof FileLocalSource) {
                            requireActivity().startActivity(Intents.shareDoc(getContext(),
                                    doc.getName(), ((FileLocalSource) doc.getSource()).getFileDescriptor()));
                        }
                        break;
                    // Blocks the sender as a member of this group; success and failure are
                    // ignored.
                    case BLOCK:
                        ActorSDKMessenger.messenger().blockMember(peer.getPeerId(),
                                message.getSenderId()).start(new CommandCallback<Void>() {
                            @Override
                            public void onResult(Void res) {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                        break;
                    // Forum question and answer marks are handled by the parent; without a
                    // callback parent nothing happens.
                    case QUESTION_SET:
                    case QUESTION_UNSET:
                    case ANSWER_SET:
                    case ANSWER_UNSET:
                        if (getParentFragment() instanceof MessagesFragmentCallback) {
                            ((MessagesFragmentCallback) getParentFragment()).onContextMenuItemClicked(message, MessageMenuItemAction.valueOf(menu.getItem((int) l).getTag()));
                        }
                        break;
                    case COPY_CLIPBOARD:
                        copyToClipboard(message);
                        break;
                    case RETRACT_VOTE:
                        retractVote(message);
                        break;
                    case STOP_POLL:
                        stopPoll(message);
                        break;
                }
            }, (reactionSelected) -> {
                // Reaction strip: dismisses the sheet, then either opens the full picker for "show
                // more" or toggles the tapped reaction. A choice made in the picker also goes
                // through addReaction. Both lambdas return null as their result.
                menu.btmSheetDlg.dismiss();
                ReactionPickerDialog reactionPicker = new ReactionPickerDialog(message, this.peer, (reaction) -> {
                    addReaction(message, reaction);
                    return null;
                });

                if (reactionSelected.equals(ReactionAdapter.ViewType.SHOW_MORE.name())) {
                    reactionPicker.show(getFragmentManager(), "reactionPickerDialog");
                } else {
                    addReaction(message, reactionSelected);
                }

                return null;
            });

            // Menu shown, so the tap is consumed.
            return true;
        }
        // Content types without a menu leave the tap unconsumed.
        return false;
    }


    /**
     * Stores the message in the app's ClipboardMemory, separate from the system clipboard that
     * copyMessages writes.
     */
    private void copyToClipboard(ChatItemModel.MessageModel message) {
        ClipboardMemory.INSTANCE.addMessage(message);
        Toast.makeText(getActivity(), R.string.toast_clipboard_messages_copied, Toast.LENGTH_SHORT).show();
    }


    /**
     * Opens the reaction list for the message, addressed by its rid and the peer's unique id, as a
     * child dialog.
     */
    private void showReactions(ChatItemModel.MessageModel message) {
        MessageReactionsListFragment messageReactionsListFragment = MessageReactionsListFragment.Companion.create(message.getRid(), message.getPeerUniqueId());
        messageReactionsListFragment.show(getChildFragmentManager(), "messageReactionsListFragment");
    }

    /**
     * Called when returning from a reaction screen; reopens the menu for the item only while this
     * fragment is visible, with headerlock false so the menu is not suppressed.
     */
    @Override
    public void onReactionBack(ChatItemModel.MessageModel item) {
        if (isVisible())
            onClick(item, false);
    }

    /**
     * Lets the user pick a background color kept in the message extension under "bc". A stored
     * value preselects the picker. Choosing -1 removes the extension; any other color writes it.
     * Results of both commands are ignored.
     */
    private void setColor(final ChatItemModel.MessageModel message) {

        String colorHex = null;

        if (message.getExt() != null) {
            for (ApiMapValueItem item : message.getExt().getItems()) {
                // The first "bc" item wins, and its value is cast to a string value.
                if ("bc".equals(item.getKey())) {
                    colorHex = ((ApiStringValue) item.getValue()).getText();
                    break;
                }
            }
        }

        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getContext());
        builder.setColors(R.array.web_message_colors);

        // No stored color, null or empty, leaves the picker without a selection.
        if (!TextUtils.isEmpty(colorHex)) {
            builder.setSelectedColor(LayoutUtil.parseColor(colorHex));
        }

        builder.setOnColorSelectedListener((selected, color) -> {
            if (selected) {
                if (color != -1) {
                    // The color int is written as "#" plus its hex digits, for example 0xFF2196F3
                    // gives "#ff2196f3".
                    ActorSDKMessenger.messenger().addExt(peer, message.getRid(),
                            new ApiMapValueItem("bc", new ApiStringValue("#" + Integer.toHexString(color)))).start(new CommandCallback<Void>() {
                        @Override
                        public void onResult(Void res) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                } else {
                    ActorSDKMessenger.messenger().removeExt(peer, message.getRid(), "bc").start(new CommandCallback<Void>() {
                        @Override
                        public void onResult(Void res) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }
            }
        });
        // Shown through getFragmentManager with no tag.
        builder.build().show(getFragmentManager(), null);
    }

    /**
     * Closes action mode and search first, then hands the text to the parent: media and document
     * messages edit their caption, empty when there is none; text messages edit their text; long
     * posts open by rid. Other content, or a parent without the callback, does nothing.
     */
    private void editMessage(final ChatItemModel.MessageModel message) {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (getDismissSearchListener() != null) {
            getDismissSearchListener().onDismissSearch();
        }

        Fragment fragment = getParentFragment();
        if (fragment instanceof MessagesFragmentCallback) {
            // Photo, video, voice and animation are tested before the document branch, so content
            // matching several of these takes its own caption branch.
            if (message.getContent() instanceof PhotoContent) {
                ((MessagesFragmentCallback) fragment).onCaptionEdit(message, ((PhotoContent) message.getContent()).getCaption() != null ? ((PhotoContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof VideoContent) {
                ((MessagesFragmentCallback) fragment).onCaptionEdit(message, ((VideoContent) message.getContent()).getCaption() != null ? ((VideoContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof VoiceContent) {
                ((MessagesFragmentCallback) fragment).onCaptionEdit(message, ((VoiceContent) message.getContent()).getCaption() != null ? ((VoiceContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof AnimationContent) {
                ((MessagesFragmentCallback) fragment).onCaptionEdit(message, ((AnimationContent) message.getContent()).getCaption() != null ? ((AnimationContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof DocumentContent) {
                ((MessagesFragmentCallback) fragment).onCaptionEdit(message, ((DocumentContent) message.getContent()).getCaption() != null ? ((DocumentContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof AlbumContent) {
                ((MessagesFragmentCallback) fragment).onCaptionEdit(message, ((AlbumContent) message.getContent()).getCaption() != null ? ((AlbumContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof TextContent) {
                ((MessagesFragmentCallback) fragment).onMessageEdit(message, ((TextContent) message.getContent()).getText());
            } else if (message.getContent() instanceof LongPostContent) {
                ((MessagesFragmentCallback) fragment).onLongpostEdit(message.getRid());
            }
        }

    }

    /**
     * Asks for confirmation, then pins. While the connection is still being set up it shows only
     * the connection error; a failed pin shows its own toast.
     */
    private void pinMessage(final ChatItemModel.MessageModel message) {
        new MaterialAlertDialogBuilder(requireActivity())
                .setMessage(getString(R.string.alert_pin_message))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection);
                        return;
                    }

                    ActorSDKMessenger.messenger().pinMessage(peer, message).failure(e -> {
                        toast(R.string.error_pin_message);
                    });
                })
                .show();
    }

    /**
     * Same confirmation flow as pinMessage; unpinning takes only the peer, not a message.
     */
    private void unpinMessage() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setMessage(getString(R.string.alert_unpin_message))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection);
                        return;
                    }
                    ActorSDKMessenger.messenger().unpinMessage(peer).failure(e -> {
                        toast(R.string.error_unpin_message);
                    });
                })
                .show();
    }

    /**
     * Long press starts multi-select or adds the message to an open selection. In groups,
     * non-admins cannot select service messages. Returns true when the press is consumed.
     */
    @Override
    public boolean onLongClick(final ChatItemModel.MessageModel message) {
        boolean isAdmin = false;
        if (peer.getPeerType().equals(PeerType.GROUP)) {
            isAdmin = ActorSDKMessenger.groups()
                    .get(peer.getPeerId()).getIsCanEditAdmins().get();
        }
        if (!isAdmin && (message.getContent() instanceof ServiceContent)) {
            return false;
        }
        // A new mode starts from a cleared adapter selection holding just this message. The host
        // activity must be an AppCompatActivity for the cast below.
        if (actionMode == null) {
            messagesAdapter.clearSelection();
            messagesAdapter.setSelected(message, true);
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Inflates the context items and tints each icon dark grey; mutate keeps the
                    // tint off other users of the same drawable.
                    getActivity().getMenuInflater().inflate(R.menu.messages_context, menu);
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if (item.getIcon() != null) {
                            item.getIcon().mutate().setColorFilter(ActorStyle.getDarkGreyColor(requireContext()), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    return true;
                }

                // isForwarded below reads the message that started the mode. It does not read the
                // current selection. Selection-wide checks, including isOwn and the admin_list
                // check, use the loops over selected.
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Flags gathered over the whole selection: onlyTexts allows copy, hasRejected
                    // marks any pending or failed message, hasTask marks task content.
                    boolean onlyTexts = true;
                    boolean hasRejected = false;
                    boolean hasTask = false;

                    ChatItemModel.MessageModel[] selected = messagesAdapter.getSelected();

                    boolean isGroup = peer.getPeerType().equals(PeerType.GROUP);

                    GroupType groupType = isGroup ? ActorSDKMessenger.groups().
                            get(peer.getPeerId()).getGroupType()
                            : GroupType.OTHER;

                    // The mode title shows the selected count; an empty selection keeps the
                    // previous title.
                    if (selected.length > 0) {
                        mode.setTitle(LayoutUtil.formatNumber(selected.length));
                    }

                    for (ChatItemModel.MessageModel m : selected) {
                        if (!(m.getContent() instanceof TextContent)) {
                            onlyTexts = false;
                        }

                        if (m.getMessageState() == MessageState.PENDING
                                || m.getMessageState() == MessageState.ERROR) {
                            hasRejected = true;
                        }

                        if (m.getContent() instanceof TaskContent || m.getContent() instanceof AdminTaskListContent) {
                            hasTask = true;
                        }
                    }

                    // Copy needs every selected message to be text; quote needs exactly one.
                    menu.findItem(R.id.copy).setVisible(onlyTexts);
                    menu.findItem(R.id.quote).setVisible(selected.length == 1);

                    // A pending or failed message in the selection hides forward, quote and edit;
                    // otherwise forward and delete are turned back on. Later blocks can still
                    // override these.
                    if (hasRejected) {
                        menu.findItem(R.id.forward).setVisible(false);
                        menu.findItem(R.id.quote).setVisible(false);
                        menu.findItem(R.id.edit).setVisible(false);
                    } else {
                        menu.findItem(R.id.forward).setVisible(true);
                        menu.findItem(R.id.delete).setVisible(true);
                    }
                    if (isEducationChildMode) {
                        menu.findItem(R.id.forward).setVisible(false);
                        menu.findItem(R.id.quote).setVisible(false);
                        menu.findItem(R.id.edit).setVisible(false);
                        menu.findItem(R.id.delete).setVisible(false);
                    }

                    // True only when every selected message is the user's own; an empty selection
                    // leaves it true.
                    boolean isOwn = true;
                    for (ChatItemModel.MessageModel m : selected) {
                        if (m.getSenderId() != ActorSDKMessenger.myUid()) {
                            isOwn = false;
                        }
                    }
                    // Blocking applies only to private peers.
                    boolean isBlocked = !isGroup && peer.getPeerType() == PeerType.PRIVATE
                            && ActorSDKMessenger.users().get(peer.getPeerId()).getIsBlocked().get();
                    boolean isForwarded = message.getQuote() != null && message.getQuote().isForward();
                    boolean isAdmin = false;

                    if (isGroup) {
                        isAdmin = ActorSDKMessenger.groups().
                                get(peer.getPeerId()).getIsCanEditAdmins().get();
                    }

                    if (groupType == GroupType.CHANNEL) {
                        if (!isAdmin) {
                            menu.findItem(R.id.quote).setVisible(false);
                            menu.findItem(R.id.delete).setVisible(false);
                        }
                    }

                    // Editing needs a single selection of editable content; two or more selected
                    // leaves this false and hides edit.
                    boolean isEditable = false;
                    if (selected.length == 1) {
                        AbsContent content = selected[0].getContent();
                        isEditable = !(content instanceof StickerContent
                                || content instanceof ContactContent || content instanceof LocationContent
                                || content instanceof UserContent || content instanceof EntityContent);
                    }


                    // edit only a single own message, or any message in a channel as admin
                    menu.findItem(R.id.edit).setVisible(!isBlocked && !hasRejected && !isForwarded
                            && isEditable && (isOwn || (groupType == GroupType.CHANNEL && isAdmin))
                            && !isEducationChildMode);

                    // Same rule as the tap menu: others' messages without admin rights can be
                    // deleted only outside groups.
                    if (!isOwn && !isAdmin) {
                        menu.findItem(R.id.delete).setVisible(!isGroup);
                    }

                    // hide admin list forwarding
                    for (ChatItemModel.MessageModel m : selected) {
                        final AbsContent messageContent = m.getContent();
                        if (messageContent instanceof EntityContent
                                && ((EntityContent) messageContent).getDataType().equals("admin_list")) {
                            menu.findItem(R.id.forward).setVisible(false);
                        }
                    }

                    // Guests in groups and workgroups lose quote, edit and delete.
                    if (groupType == GroupType.GROUP || groupType == GroupType.WORKGROUP) {
                        if (isGuest()) {
                            menu.findItem(R.id.quote).setVisible(false);
                            menu.findItem(R.id.edit).setVisible(false);
                            menu.findItem(R.id.delete).setVisible(false);
                        }
                    }

                    // Education groups outside child mode get forward back unless something is
                    // pending or failed; this runs after the admin-list loop, so its setting is
                    // the one that stays.
                    if (groupType == GroupType.EDUCATION && !isEducationChildMode) {
                        if (!hasRejected) {
                            menu.findItem(R.id.forward).setVisible(true);
                        }
                    }

                    if (groupType == GroupType.PROJECT) {
                        if (hasTask) {
                            menu.findItem(R.id.delete).setVisible(false);
                        }
                    }

                    if (isBlocked) {
                        menu.findItem(R.id.quote).setVisible(false);
                    }


                    // A single service message in the selection hides copy, forward, quote and
                    // edit.
                    for (ChatItemModel.MessageModel m : selected) {
                        if (m.getContent() instanceof ServiceContent) {
                            menu.findItem(R.id.copy).setVisible(false);
                            menu.findItem(R.id.forward).setVisible(false);
                            menu.findItem(R.id.quote).setVisible(false);
                            menu.findItem(R.id.edit).setVisible(false);
                            break;
                        }
                    }
                    return false;
                }

                // Delete hands the mode to the dialog, which finishes it only on confirm; copy
                // finishes at once; quote and edit use the first selected message and close the
                // mode themselves.
                @Override
                public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                    if (item.getItemId() == R.id.delete) {
                        deleteMessages(messagesAdapter.getSelected(), mode, false);
                        return true;
                    } else if (item.getItemId() == R.id.copy) {
                        copyMessages(messagesAdapter.getSelected());
                        mode.finish();
                        return true;
                    } else if (item.getItemId() == R.id.forward) {
                        forwardMessages(messagesAdapter.getSelected());
                        return true;
                    } else if (item.getItemId() == R.id.quote) {
                        replyMessage(messagesAdapter.getSelected()[0], true);
                        return true;
                    } else if (item.getItemId() == R.id.edit) {
                        editMessage(messagesAdapter.getSelected()[0]);
                        return true;
                    }
                    return false;
                }

                // Runs whenever the mode finishes, so every path that ends it also drops the
                // selection and the field.
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    actionMode = null;
                    messagesAdapter.clearSelection();
                }
            });
        } else {
            // With the mode open, a long press only adds a message; it never deselects.
            if (!messagesAdapter.isSelected(message)) {
                messagesAdapter.setSelected(message, true);
                actionMode.invalidate();
            }
        }
        return true;
    }

    /**
     * Opens the forward sheet for the given messages as a child dialog.
     */
    private void forwardMessages(final ChatItemModel.MessageModel[] messages) {
        ForwardFragment.Companion.create(messages, peer).show(getChildFragmentManager(), "ForwardFragment");
    }

    /**
     * Builds a quote preview for the message and passes it, with the sender's full name and an
     * optional thumbnail, to the parent's onMessageQuote. Closes action mode and search first.
     */
    public void replyMessage(final ChatItemModel.MessageModel message, boolean withAutoKeyboard) {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (getDismissSearchListener() != null) {
            getDismissSearchListener().onDismissSearch();
        }

        // Quote text is a label plus a trailing newline. Content matching no branch leaves quote
        // null, and null is what the parent receives. Thumb is set only for photo, video and
        // voice.
        Quote quote = null;
        FastThumb thumb = null;
        boolean isGroup = peer.getPeerType() == PeerType.GROUP;
        GroupType groupType = isGroup
                ? ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType()
                : GroupType.OTHER;

        // Text replies quote the full text; other types use a label from the formatter for the
        // content type and group type.
        if (message.getContent() instanceof TextContent) {
            String txt = ((TextContent) message.getContent()).getText();
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof PhotoContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.PHOTO, null,
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
            thumb = ((PhotoContent) message.getContent()).getFastThumb();
        } else if (message.getContent() instanceof VideoContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.VIDEO, null,
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
            thumb = ((VideoContent) message.getContent()).getFastThumb();
        } else if (message.getContent() instanceof VoiceContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.VOICE, null,
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
            thumb = ((VoiceContent) message.getContent()).getFastThumb();
        } else if (message.getContent() instanceof DocumentContent) {
            // Documents quote the file name from their source.
            String fileName = ((DocumentContent) message.getContent()).getSource().getFileName();
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(fileName + "\n", m);
        } else if (message.getContent() instanceof StickerContent) {
            // Stickers use GroupType.OTHER for the label, while the other branches use the chat's
            // group type.
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.STICKER, null,
                            0, GroupType.OTHER);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof LongPostContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.LONG_POST,
                            ((LongPostContent) message.getContent()).getTitle(),
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof ContactContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.CONTACT,
                            ((ContactContent) message.getContent()).getName(),
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof UserContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.USER,
                            ((UserContent) message.getContent()).getCompleteName(),
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof LocationContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.LOCATION, " ",
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof ForwardedFormContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.FORWARDED_FORM, " ",
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof VoucherContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.VOUCHER,
                            ((VoucherContent) message.getContent()).getName(),
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof AlbumContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.ALBUM, null,
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof PollContent) {
            String txt = ActorSDKMessenger.messenger().getFormatter().
                    formatContentText(0, ContentType.POLL, null,
                            0, groupType);
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(txt + "\n", m);
        } else if (message.getContent() instanceof EntityContent) {
            String value;
            // Entity messages pick the label by data type and cast to the matching class for its
            // title; unknown data types get a single space.
            switch (((EntityContent) message.getContent()).getDataType()) {
                case "task":
                    value = ActorSDKMessenger.messenger().getFormatter().
                            formatContentText(0, ContentType.TASK, ((TaskContent) message.getContent())._title,
                                    0, groupType);
                    break;
                case "time_track":
                    value = ActorSDKMessenger.messenger().getFormatter().
                            formatContentText(0, ContentType.TIME_TRACK, " ",
                                    0, groupType);
                    break;
                case "admin_list":
                    value = ActorSDKMessenger.messenger().getFormatter().
                            formatContentText(0, ContentType.ADMIN_LIST, ((AdminTaskListContent) message.getContent()).title,
                                    0, groupType);
                    break;
                case "transaction":
                    TransactionContent transactionContentContent = (TransactionContent) message.getContent();
                    value = ActorSDKMessenger.messenger().getFormatter().
                            formatContentText(0, ContentType.TRANSACTION, String.valueOf(transactionContentContent.type.getValue()),
                                    0, groupType);
                    break;
                default:
                    value = " ";
            }
            MessageQuote m = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(value + "\n", m);
        }

        // The sender's name is looked up by uid for the quote header; without a callback parent
        // the quote is dropped.
        Fragment fragment = getParentFragment();
        if (fragment instanceof MessagesFragmentCallback) {
            ((MessagesFragmentCallback) fragment).onMessageQuote(quote, ActorSDKMessenger.users().get(message.getSenderId()).getCompleteName().get(), thumb, withAutoKeyboard);
        }
    }

    /**
     * Toggles: removes the reaction if this user already has it on the message, adds it otherwise.
     * Command results are ignored.
     */
    private void addReaction(ChatItemModel.MessageModel message, String reaction) {
        if (message.hasReaction(message, reaction, ActorSDKMessenger.myUid())) {
            ActorSDKMessenger.messenger().removeReaction(peer, message.getRid(), reaction).start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            ActorSDKMessenger.messenger().addReaction(peer, message.getRid(), reaction).start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * True if the user is among the users of any poll-option code, a single letter A through O.
     * Example: the user listed under "C" gives true; listed only under a longer code gives false.
     */
    private boolean hasUserVoted(ChatItemModel.MessageModel message) {
        boolean hasUserVote = false;
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                String code = reaction.getCode();
                if (code.length() == 1 && code.charAt(0) >= 'A' && code.charAt(0) <= 'O' && reaction.getUsers().contains(ActorSDKMessenger.myUid()))
                    hasUserVote = true;
            }
        }

        return hasUserVote;
    }

    /**
     * Removes every option code this user voted for, so a multi-choice vote on "A" and "D" sends
     * two removals.
     */
    private void retractVote(ChatItemModel.MessageModel message) {
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                if (reaction.getUsers().contains(ActorSDKMessenger.myUid())) {
                    String code = reaction.getCode();
                    if (code.length() == 1 && code.charAt(0) >= 'A' && code.charAt(0) <= 'O')
                        ActorSDKMessenger.messenger().removeReaction(peer, message.getRid(), code).start(new CommandCallback<Void>() {
                            @Override
                            public void onResult(Void res) {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                }
            }
        }
    }

    /**
     * Closes a poll by writing poll_closed = true to the message extension, the value isPollClosed
     * reads. The result is ignored.
     */
    private void stopPoll(ChatItemModel.MessageModel message) {
        ActorSDKMessenger.messenger().addExt(peer, message.getRid(),
                new ApiMapValueItem("poll_closed", new ApiBoolValue(true))).start(new CommandCallback<Void>() {
            @Override
            public void onResult(Void res) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Closed only when the extension holds a boolean true; a missing or non-boolean value counts
     * as open.
     */
    private boolean isPollClosed(ChatItemModel.MessageModel message) {
        boolean isClosed = false;
        ApiRawValue extValue = GlobalUtils.getExtValue(message.getExt(), "poll_closed");
        if (extValue instanceof ApiBoolValue && ((ApiBoolValue) extValue).value())
            isClosed = true;

        return isClosed;
    }

    /**
     * Closes action mode, formats all messages into one export text through their share models,
     * and puts it on the system clipboard as plain text labelled "Messages". The toast appears
     * only when the clipboard service was found.
     */
    private void copyMessages(final ChatItemModel.MessageModel[] messages) {
        if (actionMode != null) {
            actionMode.finish();
        }
        Message[] formattableMessages = new Message[messages.length];

        for (int i = 0; i < messages.length; i++) {
            formattableMessages[i] = messages[i].toShareModel();
        }
        String text = ActorSDKMessenger.messenger().getFormatter().formatMessagesExport(formattableMessages);
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Messages", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.toast_messages_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms, then deletes the messages by rid. The "delete for both" checkbox is shown,
     * prechecked, only when every message is the user's own and under a day old, the chat is
     * private with someone else, and forceDeleteForAll is false.
     */
    private void deleteMessages(final ChatItemModel.MessageModel[] messages, final ActionMode mode, final Boolean forceDeleteForAll) {
        long[] rids = new long[messages.length];
        boolean hasOwnRecent = true;
        for (int i = 0; i < messages.length; i++) {
            // One day is 1000*60*60*24 = 86,400,000 ms. A message sent 23 hours ago passes; one
            // sent 25 hours ago, or sent by someone else, clears the flag for the whole batch.
            if (messages[i].getSenderId() != ActorSDKMessenger.myUid()
                    || messages[i].getDate() + 1000 * 60 * 60 * 24 < new Date().getTime()) {
                hasOwnRecent = false;
            }
            rids[i] = messages[i].getRid();
        }
        Integer uid = null;
        if (peer.getPeerType() == PeerType.PRIVATE) {
            uid = peer.getPeerId();
            // A private chat with oneself never offers the checkbox, and groups never do.
            hasOwnRecent = uid == ActorSDKMessenger.myUid() ? false : hasOwnRecent;
        } else {
            hasOwnRecent = false;
        }

        UserVM userVM = uid != null ? ActorSDKMessenger.users().get(uid) : null;
        // forceDeleteForAll must not be null, since it is unboxed here and in the button handler.
        hasOwnRecent = forceDeleteForAll ? false : hasOwnRecent;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        // The placeholder is replaced with a space and the count, so three messages give " 3".
        builder.setMessage(getString(messages.length > 1 ? R.string.alert_delete_messages_text : R.string.alert_delete_messages_text_single)
                .replace("{0}", " " + messages.length));
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.delete_dialog, null);
        CheckBox revoke = rootView.findViewById(R.id.revoke);
        // When the flag is false the checkbox view is not added, but it stays unchecked, so the
        // button handler reads false from it.
        if (hasOwnRecent) {
            revoke.setText(getString(R.string.alert_delete_messages_for_both,
                    userVM.getCompleteName().get()));
            revoke.setTypeface(Fonts.light());
            revoke.setChecked(true);
            builder.setView(rootView);
        } else {
            revoke.setChecked(false);
        }
        builder.setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
            // Deletion happens only on confirm; a given action mode is finished afterwards.
            ActorSDKMessenger.messenger().deleteMessages(peer, rids, forceDeleteForAll || revoke.isChecked());
            if (mode != null) {
                mode.finish();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.cancel());

        builder.show();
    }

    /**
     * Acts on failed messages only: the failed copy is deleted, then retried under a new random
     * rid so the resend does not reuse the deleted id. Other states are skipped.
     */
    private void resendMessages(final ChatItemModel.MessageModel[] messages) {
        for (ChatItemModel.MessageModel m : messages) {
            if (m.getMessageState() == MessageState.ERROR) {
                ActorSDKMessenger.messenger().deleteMessages(peer, new long[]{m.getRid()});
                ActorSDKMessenger.messenger().retrySendingFailedMessage(peer,
                        m.retry(RandomUtils.nextRid()).toShareModel());
            }
        }
    }

    /**
     * Hiding closes the action mode, which clears the selection through onDestroyActionMode.
     */
    @Override
    public void onHide() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * The filter model comes from the parent callback, cast unchecked to F; without such a parent
     * it is null.
     */
    @Override
    public F getInitialLocalLoadFilterModel() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MessagesFragmentCallback) {
            return (F) ((MessagesFragmentCallback) fragment).getInitialLocalLoadFilterModel();
        }
        return null;
    }

}
