/*
 * Names a deleted group by its int id in field 1, the only field. parse reads it, serialize writes
 * it, fromBytes builds an instance from raw bytes, and getHeaderKey returns HEADER to mark the
 * message type.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group was deleted.
 */
public class UpdateGroupDeleted extends Update {

    public static final int HEADER = 0x3218;
    public static UpdateGroupDeleted fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupDeleted(), data);
    }

    /**
     * Left at 0 by the empty constructor until parse or the other constructor sets it.
     */
    private int groupId;

    public UpdateGroupDeleted(int groupId) {
        this.groupId = groupId;
    }

    public UpdateGroupDeleted() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "update GroupDeleted{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
