/*
 * Keeps a per-chat queue of unseen incoming messages and shows them through the notification
 * provider from the app configuration. Messages enter by one of two routes. One route takes a live
 * message and its chat state, and either only sounds or builds a PendingNotification. The other
 * route takes a ready PendingNotification, such as one from a push. Deletions and opening a chat
 * shrink or drop a chat's queue. After each change, build() turns the whole map into one
 * Notification per chat and hands it to the provider. The map is only touched inside synchronized
 * methods.
 */
package im.actor.core.modules.notifications;

import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.providers.NotificationProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Messages waiting to be seen, grouped by chat and shown through the platform's provider: a
 * message of the chat on screen only sounds, others are shown until their chat is opened or
 * they are deleted. Chats with notifications off are left out.
 */
public class NotificationsModule extends AbsModule {

    /**
     * Pending messages per chat, oldest first. LinkedHashMap keeps chats in the order they were
     * first added, so build() lists them that way. A chat that is removed and comes back goes to
     * the end.
     */
    private final LinkedHashMap<Peer, ArrayList<PendingNotification>> pending = new LinkedHashMap<>();

    public NotificationsModule(ModuleContext context) {
        super(context);
    }

    /**
     * Read from the configuration on every call rather than cached. A null provider turns every
     * public method into a no-op.
     */
    private NotificationProvider provider() {
        return context().getConfiguration().getNotificationProvider();
    }

    /**
     * A message that arrived here (isActive: its chat is on screen).
     */
    public void onInMessage(Peer peer, Message message, boolean isActive) {
        // Muted chats and a missing provider are checked before anything else, so nothing is
        // sounded or queued for them.
        if (provider() == null || !context().getSettingsModule().isNotificationsEnabled(peer)) {
            return;
        }
        // A message in the chat on screen only triggers the in-app signal and is never queued.
        if (isActive) {
            provider().onMessageArriveInApp(context().getMessenger());
            return;
        }
        // The sender may be unknown locally. The name is then null and the notification is still
        // queued.
        User sender = users().getValue(message.getSenderId());
        String groupName = null;
        String groupAvatar = null;
        GroupType groupType = GroupType.OTHER;
        boolean canReply = true;
        // For a group the title, type and reply right come from the local group record. If the
        // group is not found, the defaults above stay: no name, GroupType.OTHER and canReply true.
        if (peer.getPeerType() == PeerType.GROUP) {
            Group g = groups().getValue(peer.getPeerId());
            if (g != null) {
                groupName = g.getTitle();
                groupType = g.getGroupType();
                canReply = g.isMember();
            }
        }
        // The sender avatar URL and the group avatar are passed as null. Mentions start empty, and
        // isUpdated is false, so this always appends a new entry.
        onInMessage(new PendingNotification(peer, message.getRid(), message.getSenderId(), message.getDate(),
                ContentDescription.fromContent(message.getContent()), new ArrayList<>(),
                sender != null ? sender.getName() : null, null, groupName, groupAvatar, groupType, canReply, false));
    }

    /**
     * A message to show (from here or a push); an edit replaces the shown one.
     */
    public synchronized void onInMessage(PendingNotification notification) {
        if (provider() == null || !context().getSettingsModule().isNotificationsEnabled(notification.getPeer())) {
            return;
        }
        // computeIfAbsent creates the chat's list even for an update that finds nothing. That can
        // leave an empty list, which build() skips.
        ArrayList<PendingNotification> list = pending.computeIfAbsent(notification.getPeer(), k -> new ArrayList<>());
        // An update replaces the entry with the same rid in place, so its position and the chat's
        // position stay put. If no entry has that rid, the update is dropped without notifying.
        if (notification.isUpdated()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRId() == notification.getRId()) {
                    list.set(i, notification);
                    provider().onUpdateNotification(build());
                    return;
                }
            }
            return;
        }
        list.add(notification);
        provider().onPushNotification(build(), false);
    }

    /**
     * Each rid in rids removes every entry with that rid. Chats with nothing pending are ignored.
     */
    public synchronized void onDeleteMessage(Peer peer, long[] rids, boolean isChatDeleted) {
        ArrayList<PendingNotification> list = pending.get(peer);
        if (list == null || provider() == null) {
            return;
        }
        for (long rid : rids) {
            list.removeIf(n -> n.getRId() == rid);
        }
        // The chat's notification is hidden and its queue dropped when the deletes empty the
        // queue, or whenever the whole chat was deleted, even if entries remain. Otherwise the
        // remaining state is re-sent as an update.
        if (list.isEmpty() || isChatDeleted) {
            pending.remove(peer);
            provider().hideNotification(peer);
        } else {
            provider().onUpdateNotification(build());
        }
    }

    public synchronized void onConversationOpen(Peer peer) {
        // Only a chat that had a queue is hidden. Opening a chat with nothing pending makes no
        // provider call.
        if (pending.remove(peer) != null && provider() != null) {
            provider().hideNotification(peer);
        }
    }

    /**
     * Builds one Notification per non-empty chat, in map order. Example: chat A holds [m1, m2] and
     * chat B holds [m3]. The result is [A with m1, m2; B with m3]. A's header fields come from m2.
     */
    private List<Notification> build() {
        ArrayList<Notification> res = new ArrayList<>();
        for (ArrayList<PendingNotification> list : pending.values()) {
            if (list.isEmpty()) {
                continue;
            }
            // The header, meaning sender, avatar, group name and reply right, is taken from the
            // newest entry. After an in-place update it is still the last entry in the list, not
            // necessarily the edited one.
            PendingNotification last = list.get(list.size() - 1);
            Notification n = new Notification(last.getPeer(), last.getGroupType(), last.getSenderName(),
                    last.getSenderAvatarURL(), last.getGroupName(), last.getGroupAvatarURL(), last.isCanReply());
            for (PendingNotification p : list) {
                n.addMessage(p);
            }
            res.add(n);
        }
        return res;
    }
}
