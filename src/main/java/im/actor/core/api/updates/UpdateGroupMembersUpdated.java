/*
 * Carries a group id and a whole member list between Bser bytes and fields 1 and 2. fromBytes
 * gives Bser.parse a blank instance to fill through parse, and serialize writes the same two
 * fields back under the same numbers.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMember;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A group's full member list.
 */
public class UpdateGroupMembersUpdated extends Update {

    public static final int HEADER = 0x321b;
    public static UpdateGroupMembersUpdated fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMembersUpdated(), data);
    }

    private int groupId;
    private List<ApiMember> members;

    public UpdateGroupMembersUpdated(int groupId, List<ApiMember> members) {
        this.groupId = groupId;
        this.members = members;
    }

    public UpdateGroupMembersUpdated() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public List<ApiMember> getMembers() {
        return this.members;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Field 2 holds repeated member objects, and getRepeatedObj is given one blank ApiMember
        // per entry to decode into. For three entries the loop adds three blanks, and for none it
        // passes an empty list.
        List<ApiMember> _members = new ArrayList<ApiMember>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _members.add(new ApiMember());
        }
        this.members = values.getRepeatedObj(2, _members);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // The list is written as repeated objects under field 2, the same number parse reads it
        // from.
        writer.writeRepeatedObj(2, this.members);
    }

    @Override
    public String toString() {
        String res = "update GroupMembersUpdated{";
        res += "groupId=" + this.groupId;
        res += ", members=" + this.members;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
