/*
 * Carries a group id and an optional topic between Bser bytes and fields 1 and 2. parse reads the
 * topic with optString, and serialize writes it only when it is non-null, so a null topic is sent
 * as output holding only field 1.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's topic changed.
 */
public class UpdateGroupTopicChanged extends Update {

    public static final int HEADER = 0x3221;
    public static UpdateGroupTopicChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupTopicChanged(), data);
    }

    private int groupId;
    private String topic;

    public UpdateGroupTopicChanged(int groupId, String topic) {
        this.groupId = groupId;
        this.topic = topic;
    }

    public UpdateGroupTopicChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getTopic() {
        return this.topic;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.topic = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Null is the only value skipped; an empty string is still written under field 2.
        if (this.topic != null) {
            writer.writeString(2, this.topic);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupTopicChanged{";
        res += "groupId=" + this.groupId;
        // A null topic prints as the text null through string concatenation.
        res += ", topic=" + this.topic;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
