/*
 * Carries a group id and an optional short name between Bser bytes and fields 1 and 2. parse reads
 * the name with optString, and serialize writes field 2 only when the name is non-null, so a null
 * name produces output holding only the group id.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's short name changed.
 */
public class UpdateGroupShortNameChanged extends Update {

    public static final int HEADER = 0x3220;
    public static UpdateGroupShortNameChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupShortNameChanged(), data);
    }

    private int groupId;
    private String shortName;

    public UpdateGroupShortNameChanged(int groupId, String shortName) {
        this.groupId = groupId;
        this.shortName = shortName;
    }

    public UpdateGroupShortNameChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getShortName() {
        return this.shortName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.shortName = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Only null is skipped; an empty string is still written as field 2.
        if (this.shortName != null) {
            writer.writeString(2, this.shortName);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupShortNameChanged{";
        res += "groupId=" + this.groupId;
        // A null name prints as the text null through string concatenation.
        res += ", shortName=" + this.shortName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
