/*
 * Reports, for the group in field 1, an optional flag in field 2. The flag is held as a nullable
 * Boolean so that absent and false stay apart. parse uses optBool, and serialize writes field 2
 * only when the value is set.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Whether a group is open to its parent's members changed.
 */
public class UpdateGroupAccessInParentChanged extends Update {

    public static final int HEADER = 0x321a;
    public static UpdateGroupAccessInParentChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupAccessInParentChanged(), data);
    }

    private int groupId;
    /**
     * Boxed Boolean, so that null can mean the flag was not sent.
     */
    private Boolean accessInParent;

    public UpdateGroupAccessInParentChanged(int groupId, Boolean accessInParent) {
        this.groupId = groupId;
        this.accessInParent = accessInParent;
    }

    public UpdateGroupAccessInParentChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public Boolean getAccessInParent() {
        return this.accessInParent;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.accessInParent = values.optBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // With null, field 2 is left out, so a reader sees the flag as absent rather than false.
        // True or false is written as is.
        if (this.accessInParent != null) {
            writer.writeBool(2, this.accessInParent);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupAccessInParentChanged{";
        res += "groupId=" + this.groupId;
        res += ", accessInParent=" + this.accessInParent;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
