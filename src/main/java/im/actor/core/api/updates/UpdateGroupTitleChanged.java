/*
 * Carries a group rename between Bser bytes and five fields numbered 1 to 5: the group id, rid,
 * uid, the new title and date. fromBytes hands a blank instance and the data to Bser.parse. parse
 * reads each field with a required getter, and serialize writes them back in the same order. The
 * title is the only reference field, so it is the only one serialize checks.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group was renamed.
 */
public class UpdateGroupTitleChanged extends Update {

    public static final int HEADER = 0x3210;
    public static UpdateGroupTitleChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupTitleChanged(), data);
    }

    private int groupId;
    private long rid;
    private int uid;
    private String title;
    private long date;

    public UpdateGroupTitleChanged(int groupId, long rid, int uid, String title, long date) {
        this.groupId = groupId;
        this.rid = rid;
        this.uid = uid;
        this.title = title;
        this.date = date;
    }

    public UpdateGroupTitleChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getRid() {
        return this.rid;
    }

    public int getUid() {
        return this.uid;
    }

    public String getTitle() {
        return this.title;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // rid and date are longs and groupId and uid are ints, and the getter used for each field
        // must match the writer call in serialize.
        this.rid = values.getLong(2);
        this.uid = values.getInt(3);
        this.title = values.getString(4);
        this.date = values.getLong(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeLong(2, this.rid);
        writer.writeInt(3, this.uid);
        // A null title stops serialization with an IOException, but only after fields 1 to 3 have
        // already been passed to the writer.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(4, this.title);
        writer.writeLong(5, this.date);
    }

    @Override
    public String toString() {
        String res = "update GroupTitleChanged{";
        res += "groupId=" + this.groupId;
        res += ", rid=" + this.rid;
        res += ", uid=" + this.uid;
        res += ", title=" + this.title;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
