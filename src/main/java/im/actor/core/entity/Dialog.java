/*
 * Stores one dialogs-list row in a list engine: its id comes from the peer, its order from
 * sortDate and its search text from the title. Fields are package-private so DialogBuilder can
 * fill a blank or copied instance, and only getters are public. parse and serialize map the
 * sixteen fields to tags 1–16. The nullable parentId and accessInParent are written only when set,
 * so a stored null reads back as null.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.core.api.ApiAvatar;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

/**
 * One row of the dialogs list: the peer, its title and avatar, unread counters and a summary of
 * the last message. Built and changed through DialogBuilder.
 */
public class Dialog extends BserObject implements ListEngineItem {

    public static final BserCreator<Dialog> CREATOR = Dialog::new;

    public static Dialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Dialog(), data);
    }

    Peer peer;
    long sortDate;
    String dialogTitle;
    Avatar dialogAvatar;
    int unreadCount;
    int childUnreadCount;
    long rid;
    /**
     * A builder that never sets the last-message fields leaves these defaults in place.
     */
    ContentType messageType = ContentType.UNKNOWN_CONTENT;
    String text = "";
    MessageState status = MessageState.UNKNOWN;
    int senderId;
    long date;
    GroupType groupType = GroupType.OTHER;
    Long parentId;
    String shortName;
    Boolean accessInParent;

    Dialog() {

    }

    public Peer getPeer() {
        return peer;
    }

    public long getSortDate() {
        return sortDate;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public Avatar getDialogAvatar() {
        return dialogAvatar;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getChildUnreadCount() {
        return childUnreadCount;
    }

    public long getRid() {
        return rid;
    }

    public ContentType getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public MessageState getStatus() {
        return status;
    }

    public int getSenderId() {
        return senderId;
    }

    public long getDate() {
        return date;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public String getShortName() {
        return shortName;
    }

    public Boolean getAccessInParent() {
        return accessInParent;
    }

    @Override
    public long getEngineId() {
        // Needs peer to be set; the engine id comes from it alone.
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        // sortDate, set through DialogBuilder.setSortKey, decides the row's position; date does
        // not.
        return sortDate;
    }

    @Override
    public String getEngineSearch() {
        return dialogTitle;
    }

    /**
     * Dialogs carry no JSON type, quote or force-public flag, so these three engine hooks always
     * return null.
     */
    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    /**
     * The parent group (for sub-groups of a network or organ), null at top level.
     */
    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromBytes(values.getBytes(1));
        sortDate = values.getLong(2);
        dialogTitle = values.getString(3);
        ApiAvatar avatar = values.optObj(4, new ApiAvatar());
        // Tag 4 is optional: a missing avatar stays null instead of becoming an empty Avatar.
        dialogAvatar = avatar != null ? new Avatar(avatar) : null;
        unreadCount = values.getInt(5);
        childUnreadCount = values.getInt(6);
        rid = values.getLong(7);
        messageType = ContentType.fromValue(values.getInt(8));
        // A missing text reads as an empty string, matching the field's default.
        text = values.getString(9, "");
        // status is stored by enum ordinal, so reordering MessageState constants changes how
        // stored dialogs read back; messageType and groupType use their own numeric values
        // instead.
        status = MessageState.values()[values.getInt(10)];
        senderId = values.getInt(11);
        date = values.getLong(12);
        groupType = GroupType.fromValue(values.getInt(13));
        // Tags 14–16 may be absent, for example when parentId was null at write time, and then
        // read as null.
        parentId = values.optLong(14);
        shortName = values.optString(15);
        accessInParent = values.optBool(16);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, peer);
        writer.writeLong(2, sortDate);
        writer.writeString(3, dialogTitle);
        writer.writeObject(4, dialogAvatar != null ? dialogAvatar.toApi() : null);
        writer.writeInt(5, unreadCount);
        writer.writeInt(6, childUnreadCount);
        writer.writeLong(7, rid);
        writer.writeInt(8, messageType.getValue());
        writer.writeString(9, text);
        writer.writeInt(10, status.ordinal());
        writer.writeInt(11, senderId);
        writer.writeLong(12, date);
        writer.writeInt(13, groupType.getValue());
        // Skipping a null parentId keeps tag 14 absent, which optLong in parse reads back as null.
        if (parentId != null) {
            writer.writeLong(14, parentId);
        }
        writer.writeString(15, shortName);
        if (accessInParent != null) {
            writer.writeBool(16, accessInParent);
        }
    }
}
