/*
 * Collects what is needed to show one notification for a peer: sender and group names, group type,
 * reply permission, avatars and a growing list of pending messages. One constructor sets avatar
 * URLs and the other sets avatar file paths; whichever pair is not given stays null. The message
 * list starts empty in both cases and grows through `addMessage`.
 */
package im.actor.core.entity;

import im.actor.core.modules.notifications.entity.PendingNotification;

import java.util.ArrayList;

public class Notification {
    private Peer peer;
    private GroupType groupType;
    private String senderName;
    private String senderAvatarURL;
    private String groupName;
    private String groupAvatarURL;
    /**
     * `getMessages` hands out this same list, so changes made by callers show up in later reads
     * and in `toString`.
     */
    private ArrayList<PendingNotification> messages;
    private Boolean canReply;
    private String senderAvatarPath;
    private String groupAvatarPath;

    /**
     * This constructor uses avatar URLs; `senderAvatarPath` and `groupAvatarPath` stay null.
     */
    public Notification(Peer peer, GroupType groupType, String senderName, String senderAvatarURL, String groupName, String groupAvatarURL, boolean canReply) {
        this.peer = peer;
        this.groupType = groupType;
        this.senderName = senderName;
        this.senderAvatarURL = senderAvatarURL;
        this.groupName = groupName;
        this.groupAvatarURL = groupAvatarURL;
        this.messages = new ArrayList<PendingNotification>();
        this.canReply = canReply;
    }

    /**
     * This constructor takes its parameters in a different order from the other, with names before
     * avatar paths and `groupType` near the end. Here the URL fields stay null.
     */
    public Notification(Peer peer, String senderName, String groupName, String senderAvatarPath, String groupAvatarPath, GroupType groupType, boolean canReply) {
        this.peer = peer;
        this.groupType = groupType;
        this.senderName = senderName;
        this.senderAvatarPath = senderAvatarPath;
        this.groupName = groupName;
        this.groupAvatarPath = groupAvatarPath;
        this.messages = new ArrayList<PendingNotification>();
        this.canReply = canReply;
    }

    public void addMessage(PendingNotification msg) {
        messages.add(msg);
    }

    public Peer getPeer() {
        return peer;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSenderAvatarURL() {
        return senderAvatarURL;
    }

    public String getGroupAvatarURL() {
        return groupAvatarURL;
    }

    public String getSenderAvatarPath() {
        return senderAvatarPath;
    }

    public String getGroupAvatarPath() {
        return groupAvatarPath;
    }

    public ArrayList<PendingNotification> getMessages() {
        return messages;
    }

    /**
     * Although the type is `Boolean`, both constructors box a primitive, so the value is never
     * null.
     */
    public Boolean getCanReply() {
        return canReply;
    }

    @Override
    public String toString() {
        // The messages part of this string depends on `PendingNotification`'s own `toString`.
        return "Notification{" +
                "peer=" + peer +
                ", groupType=" + groupType +
                ", messages=" + messages +
                ", senderName='" + senderName + '\'' +
                ", senderAvatarURL='" + senderAvatarURL + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupAvatarURL='" + groupAvatarURL + '\'' +
                ", senderAvatarPath='" + senderAvatarPath + '\'' +
                ", groupAvatarPath='" + groupAvatarPath + '\'' +
                ", canReply=" + canReply +
                '}';
    }
}
