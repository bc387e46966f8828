/*
 * Carries one group membership change between Bser bytes and Java fields: the group id, the user
 * ids removed, the members added and a member count. fromBytes passes a blank instance from the
 * no-argument constructor, together with the data, to Bser.parse. parse reads fields 1 to 4 and
 * serialize writes them under the same numbers and kinds, so both sides must change together.
 * getHeaderKey returns HEADER, which tags this update kind.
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
 * Members left and joined a group.
 */
public class UpdateGroupMemberDiff extends Update {

    public static final int HEADER = 0x321d;
    public static UpdateGroupMemberDiff fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMemberDiff(), data);
    }

    private int groupId;
    private List<Integer> removedUsers;
    private List<ApiMember> addedMembers;
    private int membersCount;

    public UpdateGroupMemberDiff(int groupId, List<Integer> removedUsers, List<ApiMember> addedMembers, int membersCount) {
        this.groupId = groupId;
        this.removedUsers = removedUsers;
        this.addedMembers = addedMembers;
        this.membersCount = membersCount;
    }

    /**
     * fromBytes needs this constructor to get an instance for parse to fill; until then the ints
     * are 0 and both lists are null.
     */
    public UpdateGroupMemberDiff() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public List<Integer> getRemovedUsers() {
        return this.removedUsers;
    }

    public List<ApiMember> getAddedMembers() {
        return this.addedMembers;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Removed users arrive as a plain repeated int list, so they need no placeholder objects.
        this.removedUsers = values.getRepeatedInt(2);
        // getRepeatedObj is given one blank ApiMember per entry of field 3 to decode into. With
        // two entries the loop adds two blanks, and with none it passes an empty list.
        List<ApiMember> _addedMembers = new ArrayList<ApiMember>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _addedMembers.add(new ApiMember());
        }
        this.addedMembers = values.getRepeatedObj(3, _addedMembers);
        this.membersCount = values.getInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeRepeatedInt(2, this.removedUsers);
        writer.writeRepeatedObj(3, this.addedMembers);
        // membersCount is written as sent and is not compared with the list sizes.
        writer.writeInt(4, this.membersCount);
    }

    @Override
    public String toString() {
        String res = "update GroupMemberDiff{";
        res += "groupId=" + this.groupId;
        res += ", removedUsers=" + this.removedUsers;
        res += ", addedMembers=" + this.addedMembers;
        res += ", membersCount=" + this.membersCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
