/*
 * Carries a group id and the group's new member count between Bser bytes and fields 1 and 2.
 * fromBytes builds a blank instance and passes it with the data to Bser.parse, and parse and
 * serialize use matching field numbers and int types. The count is kept as sent with no range
 * check, so a zero or negative value passes through unchanged.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's member count changed.
 */
public class UpdateGroupMembersCountChanged extends Update {

    public static final int HEADER = 0x321f;
    public static UpdateGroupMembersCountChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMembersCountChanged(), data);
    }

    private int groupId;
    private int membersCount;

    public UpdateGroupMembersCountChanged(int groupId, int membersCount) {
        this.groupId = groupId;
        this.membersCount = membersCount;
    }

    /**
     * Lets fromBytes create an instance for parse to fill; both ints start at 0.
     */
    public UpdateGroupMembersCountChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.membersCount = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.membersCount);
    }

    @Override
    public String toString() {
        String res = "update GroupMembersCountChanged{";
        res += "groupId=" + this.groupId;
        res += ", membersCount=" + this.membersCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
