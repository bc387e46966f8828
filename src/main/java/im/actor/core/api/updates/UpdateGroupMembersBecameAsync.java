/*
 * Holds only a group id and moves it to and from field 1 of a Bser message. fromBytes hands a
 * blank instance from the no-argument constructor, together with the data, to Bser.parse, and
 * getHeaderKey returns HEADER to tag the update kind.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's members are now loaded by page only.
 */
public class UpdateGroupMembersBecameAsync extends Update {

    public static final int HEADER = 0x321e;
    public static UpdateGroupMembersBecameAsync fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMembersBecameAsync(), data);
    }

    private int groupId;

    public UpdateGroupMembersBecameAsync(int groupId) {
        this.groupId = groupId;
    }

    public UpdateGroupMembersBecameAsync() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Read with getInt because serialize writes it with writeInt, so the two must change
        // together.
        this.groupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "update GroupMembersBecameAsync{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
