/*
 * Maps a change to one member's roles in a group to and from Bser bytes: a group id, a user id and
 * three separate flags for admin, guest and moderator. fromBytes hands a blank instance and the
 * data to Bser.parse. parse reads fields 1 to 5 and serialize writes them under the same numbers
 * and types, so renumbering one side alone breaks the round trip. All five fields are primitives,
 * so serialize has no null checks of its own.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A member's roles changed.
 */
public class UpdateGroupMemberRoleChanged extends Update {

    public static final int HEADER = 0x321c;
    public static UpdateGroupMemberRoleChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMemberRoleChanged(), data);
    }

    private int groupId;
    private int uid;
    private boolean isAdmin;
    private boolean isGuest;
    private boolean isModerator;

    public UpdateGroupMemberRoleChanged(int groupId, int uid, boolean isAdmin, boolean isGuest, boolean isModerator) {
        this.groupId = groupId;
        this.uid = uid;
        this.isAdmin = isAdmin;
        this.isGuest = isGuest;
        this.isModerator = isModerator;
    }

    /**
     * Used by fromBytes; until parse runs, both ids are 0 and every flag is false.
     */
    public UpdateGroupMemberRoleChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getUid() {
        return this.uid;
    }

    public boolean isAdmin() {
        return this.isAdmin;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    public boolean isModerator() {
        return this.isModerator;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.uid = values.getInt(2);
        // Each flag is read on its own, so any combination, including all true or all false, is
        // kept exactly as sent.
        this.isAdmin = values.getBool(3);
        this.isGuest = values.getBool(4);
        this.isModerator = values.getBool(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.uid);
        writer.writeBool(3, this.isAdmin);
        writer.writeBool(4, this.isGuest);
        writer.writeBool(5, this.isModerator);
    }

    @Override
    public String toString() {
        String res = "update GroupMemberRoleChanged{";
        res += "groupId=" + this.groupId;
        res += ", uid=" + this.uid;
        res += ", isAdmin=" + this.isAdmin;
        res += ", isGuest=" + this.isGuest;
        res += ", isModerator=" + this.isModerator;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
