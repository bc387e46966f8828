/*
 * Holds one queued message for NotificationsModule: its chat, rid, sender, date, content summary
 * and mentions, plus the display names, avatars, group type and reply right copied when it was
 * queued. The module matches entries by rid to replace or delete them, and build() reads the
 * header fields from the newest entry of each chat. Every field is fixed at construction except
 * the sender avatar path, which can be filled in later.
 */
package im.actor.core.modules.notifications.entity;

import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;

import java.util.List;

/**
 * One incoming message waiting to be shown in a notification, with the names and avatars of its
 * sender and group.
 */
public class PendingNotification {

    private final Peer peer;
    /**
     * The message's random id. NotificationsModule matches edits and deletions against it.
     */
    private final long rid;
    private final int senderId;
    private final long date;
    private final ContentDescription content;
    /**
     * The list is stored as given, not copied. NotificationsModule passes a new empty list for
     * live messages.
     */
    private final List<Integer> mentions;
    private final String senderName;
    private final String senderAvatarURL;
    private final String groupName;
    private final String groupAvatarURL;
    /**
     * Copied into the chat's Notification header when this is the newest entry of its chat.
     */
    private final GroupType groupType;
    /**
     * Copied into the chat's Notification header; for a group it comes from Group.isMember().
     */
    private final boolean canReply;
    /**
     * When true, NotificationsModule uses this entry only to replace a queued entry with the same
     * rid, and never appends it.
     */
    private final boolean isUpdated;
    /**
     * The only mutable field. It starts null and is set only through setSenderAvatarPath.
     */
    private String senderAvatarPath;

    public PendingNotification(Peer peer, long rid, int senderId, long date, ContentDescription content,
                               List<Integer> mentions, String senderName, String senderAvatarURL,
                               String groupName, String groupAvatarURL, GroupType groupType,
                               boolean canReply, boolean isUpdated) {
        this.peer = peer;
        this.rid = rid;
        this.senderId = senderId;
        this.date = date;
        this.content = content;
        this.mentions = mentions;
        this.senderName = senderName;
        this.senderAvatarURL = senderAvatarURL;
        this.groupName = groupName;
        this.groupAvatarURL = groupAvatarURL;
        this.groupType = groupType;
        this.canReply = canReply;
        this.isUpdated = isUpdated;
    }

    public Peer getPeer() {
        return peer;
    }

    public long getRId() {
        return rid;
    }

    public int getSenderId() {
        return senderId;
    }

    public long getDate() {
        return date;
    }

    public ContentDescription getContent() {
        return content;
    }

    public List<Integer> getMentions() {
        return mentions;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatarURL() {
        return senderAvatarURL;
    }

    public String getSenderAvatarPath() {
        return senderAvatarPath;
    }

    public void setSenderAvatarPath(String senderAvatarPath) {
        this.senderAvatarPath = senderAvatarPath;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatarURL() {
        return groupAvatarURL;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public boolean isUpdated() {
        return isUpdated;
    }
}
