/*
 * Carries a group id and a 64-bit permissions value between Bser bytes and fields 1 and 2.
 * fromBytes hands a blank instance and the data to Bser.parse. parse reads the value with getLong
 * and serialize writes it with writeLong, so all 64 bits pass through unchanged.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's permission bits changed.
 */
public class UpdateGroupPermissionsChanged extends Update {

    public static final int HEADER = 0x3216;
    public static UpdateGroupPermissionsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupPermissionsChanged(), data);
    }

    private int groupId;
    private long permissions;

    public UpdateGroupPermissionsChanged(int groupId, long permissions) {
        this.groupId = groupId;
        this.permissions = permissions;
    }

    public UpdateGroupPermissionsChanged() {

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
        // Read as a long, not an int; narrowing it anywhere would drop the upper 32 bits.
        this.permissions = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeLong(2, this.permissions);
    }

    @Override
    public String toString() {
        String res = "update GroupPermissionsChanged{";
        res += "groupId=" + this.groupId;
        // The value prints as a signed decimal long, so a set top bit shows as a negative number.
        res += ", permissions=" + this.permissions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
