/*
 * Carries a group id and a user id between Bser bytes and fields 1 and 2, both ints. fromBytes
 * passes a blank instance and the data to Bser.parse. parse reads and serialize writes the fields
 * under the same numbers, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group has a new owner.
 */
public class UpdateGroupOwnerChanged extends Update {

    public static final int HEADER = 0x3222;
    public static UpdateGroupOwnerChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupOwnerChanged(), data);
    }

    private int groupId;
    private int userId;

    public UpdateGroupOwnerChanged(int groupId, int userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public UpdateGroupOwnerChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getUserId() {
        return this.userId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Both fields are required ints read with getInt; the user id is in field 2, so the
        // numbers must match serialize.
        this.groupId = values.getInt(1);
        this.userId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.userId);
    }

    @Override
    public String toString() {
        String res = "update GroupOwnerChanged{";
        res += "groupId=" + this.groupId;
        res += ", userId=" + this.userId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
