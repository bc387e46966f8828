/*
 * Reports, for the group in field 1, whether its notifications hide message text, as a required
 * boolean in field 2. parse reads it with getBool, serialize always writes it, and toString prints
 * both values.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Whether a group's notifications hide message text changed.
 */
public class UpdateGroupIsNotificationTextHiddenChanged extends Update {

    public static final int HEADER = 0x3225;
    public static UpdateGroupIsNotificationTextHiddenChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupIsNotificationTextHiddenChanged(), data);
    }

    private int groupId;
    /**
     * A plain boolean, unlike the optional Boolean in the access-in-parent update, so every
     * message carries a definite true or false.
     */
    private boolean isNotificationTextHidden;

    public UpdateGroupIsNotificationTextHiddenChanged(int groupId, boolean isNotificationTextHidden) {
        this.groupId = groupId;
        this.isNotificationTextHidden = isNotificationTextHidden;
    }

    public UpdateGroupIsNotificationTextHiddenChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean isNotificationTextHidden() {
        return this.isNotificationTextHidden;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.isNotificationTextHidden = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Written even when false, so a reader never has to guess a default for field 2.
        writer.writeBool(2, this.isNotificationTextHidden);
    }

    @Override
    public String toString() {
        String res = "update GroupIsNotificationTextHiddenChanged{";
        res += "groupId=" + this.groupId;
        res += ", isNotificationTextHidden=" + this.isNotificationTextHidden;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
