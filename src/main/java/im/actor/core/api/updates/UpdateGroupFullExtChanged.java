/*
 * Has the same layout as the plain ext change, a group id in field 1 and a required ApiMapValue in
 * field 2. It is tagged with its own HEADER through getHeaderKey, so the two travel as distinct
 * message types.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's ext was replaced as a whole.
 */
public class UpdateGroupFullExtChanged extends Update {

    public static final int HEADER = 0x3214;
    public static UpdateGroupFullExtChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupFullExtChanged(), data);
    }

    private int groupId;
    private ApiMapValue ext;

    public UpdateGroupFullExtChanged(int groupId, ApiMapValue ext) {
        this.groupId = groupId;
        this.ext = ext;
    }

    public UpdateGroupFullExtChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // The map is a nested message, so a blank ApiMapValue is passed for getObj to fill.
        this.ext = values.getObj(2, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // A missing map is an error here, so serialize throws IOException rather than omit field
        // 2.
        if (this.ext == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.ext);
    }

    @Override
    public String toString() {
        String res = "update GroupFullExtChanged{";
        res += "groupId=" + this.groupId;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
