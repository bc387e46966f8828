/*
 * Fills one Dialog instance through chained setters and hands that same instance out from
 * createDialog. The copy constructor starts from an existing dialog by copying all its fields, and
 * later setters change only the copy. The builder keeps no snapshot, so calling a setter after
 * createDialog also changes the dialog already returned.
 */
package im.actor.core.entity;

/**
 * Builds a Dialog, or a changed copy of one.
 */
public class DialogBuilder {

    /**
     * Starts blank, so unset fields keep Dialog's defaults: UNKNOWN_CONTENT, empty text, UNKNOWN
     * status and OTHER group type.
     */
    private final Dialog d = new Dialog();

    public DialogBuilder() {

    }

    public DialogBuilder(Dialog dialog) {
        // Values are copied by reference, so peer, avatar and strings are shared with the source
        // dialog.
        d.peer = dialog.peer;
        d.sortDate = dialog.sortDate;
        d.dialogTitle = dialog.dialogTitle;
        d.dialogAvatar = dialog.dialogAvatar;
        d.unreadCount = dialog.unreadCount;
        d.childUnreadCount = dialog.childUnreadCount;
        d.rid = dialog.rid;
        d.messageType = dialog.messageType;
        d.text = dialog.text;
        d.status = dialog.status;
        d.senderId = dialog.senderId;
        d.date = dialog.date;
        d.groupType = dialog.groupType;
        d.parentId = dialog.parentId;
        d.shortName = dialog.shortName;
        d.accessInParent = dialog.accessInParent;
    }

    public DialogBuilder setPeer(Peer peer) {
        d.peer = peer;
        return this;
    }

    /**
     * Sets sortDate, the list-engine sort key; setTime sets only the displayed date.
     */
    public DialogBuilder setSortKey(long sortDate) {
        d.sortDate = sortDate;
        return this;
    }

    public DialogBuilder setDialogTitle(String title) {
        d.dialogTitle = title;
        return this;
    }

    public DialogBuilder setDialogAvatar(Avatar avatar) {
        d.dialogAvatar = avatar;
        return this;
    }

    public DialogBuilder setUnreadCount(int unreadCount) {
        d.unreadCount = unreadCount;
        return this;
    }

    public DialogBuilder setChildUnreadCount(int childUnreadCount) {
        d.childUnreadCount = childUnreadCount;
        return this;
    }

    public DialogBuilder setRid(long rid) {
        d.rid = rid;
        return this;
    }

    public DialogBuilder setMessageType(ContentType messageType) {
        d.messageType = messageType;
        return this;
    }

    public DialogBuilder setText(String text) {
        d.text = text;
        return this;
    }

    public DialogBuilder setStatus(MessageState status) {
        d.status = status;
        return this;
    }

    public DialogBuilder setSenderId(int senderId) {
        d.senderId = senderId;
        return this;
    }

    public DialogBuilder setTime(long date) {
        d.date = date;
        return this;
    }

    public DialogBuilder setGroupType(GroupType groupType) {
        d.groupType = groupType;
        return this;
    }

    public DialogBuilder setParentId(Integer parentId) {
        // Widens to Long and keeps null: 42 becomes 42L, and null stays null.
        d.parentId = parentId != null ? (long) parentId : null;
        return this;
    }

    public DialogBuilder setShortName(String shortName) {
        d.shortName = shortName;
        return this;
    }

    public DialogBuilder setAccessInParent(Boolean accessInParent) {
        d.accessInParent = accessInParent;
        return this;
    }

    public Dialog createDialog() {
        return d;
    }
}
