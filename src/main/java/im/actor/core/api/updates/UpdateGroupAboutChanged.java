/*
 * Reports a new about text for the group whose id is in field 1. The text in field 2 is optional:
 * parse reads it with optString, and serialize writes it only when it is present.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's about text changed.
 */
public class UpdateGroupAboutChanged extends Update {

    public static final int HEADER = 0x3211;
    public static UpdateGroupAboutChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupAboutChanged(), data);
    }

    private int groupId;
    private String about;

    public UpdateGroupAboutChanged(int groupId, String about) {
        this.groupId = groupId;
        this.about = about;
    }

    public UpdateGroupAboutChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // optString is used because field 2 may be missing on the wire, which is how serialize
        // encodes a null about.
        this.about = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // A null about is sent by leaving field 2 out, not by writing an empty string.
        if (this.about != null) {
            writer.writeString(2, this.about);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupAboutChanged{";
        res += "groupId=" + this.groupId;
        res += ", about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
