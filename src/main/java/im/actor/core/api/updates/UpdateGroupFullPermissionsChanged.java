/*
 * Sends, for the group in field 1, its permission bits as one long in field 2 that replaces the
 * earlier set. parse reads both fields with getInt and getLong, and serialize writes them back
 * under the same numbers.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's permission bits were replaced as a whole.
 */
public class UpdateGroupFullPermissionsChanged extends Update {

    public static final int HEADER = 0x3217;
    public static UpdateGroupFullPermissionsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupFullPermissionsChanged(), data);
    }

    private int groupId;
    /**
     * Bit set held in a 64-bit long; the meaning of each bit is not defined in this class.
     */
    private long permissions;

    public UpdateGroupFullPermissionsChanged(int groupId, long permissions) {
        this.groupId = groupId;
        this.permissions = permissions;
    }

    public UpdateGroupFullPermissionsChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getPermissions() {
        return this.permissions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.permissions = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Both fields are primitives, so there is no null check and nothing optional to skip.
        writer.writeLong(2, this.permissions);
    }

    @Override
    public String toString() {
        String res = "update GroupFullPermissionsChanged{";
        res += "groupId=" + this.groupId;
        res += ", permissions=" + this.permissions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
