/*
 * Carries a group id and an optional parent group id between Bser bytes and fields 1 and 2. parse
 * reads field 2 with optInt into a nullable Integer, and serialize writes it only when it is set,
 * so a null parent leaves field 2 out of the output.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group moved under another parent (absent: top level).
 */
public class UpdateGroupParentIdChanged extends Update {

    public static final int HEADER = 0x3219;
    public static UpdateGroupParentIdChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupParentIdChanged(), data);
    }

    private int groupId;
    private Integer parentId;

    public UpdateGroupParentIdChanged(int groupId, Integer parentId) {
        this.groupId = groupId;
        this.parentId = parentId;
    }

    public UpdateGroupParentIdChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.parentId = values.optInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // The check keeps writeInt from unboxing a null Integer, which would throw
        // NullPointerException. Any non-null value, including 0, is written.
        if (this.parentId != null) {
            writer.writeInt(2, this.parentId);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupParentIdChanged{";
        res += "groupId=" + this.groupId;
        // A null parent prints as the text null through string concatenation.
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
