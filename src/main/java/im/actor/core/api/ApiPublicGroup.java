/*
 * Describes a listed public group as a bser struct with five fields: id, access hash, title,
 * optional about text and member count. parse reads them by field number, and serialize writes
 * them back under the same numbers, so the two methods must list the same layout.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A public group as listed for joining.
 */
public class ApiPublicGroup extends BserObject {

    public static ApiPublicGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiPublicGroup(), data);
    }

    private int id;
    private long accessHash;
    private String title;
    private String about;
    private int membersCount;

    public ApiPublicGroup(int id, long accessHash, String title, String about, int membersCount) {
        this.id = id;
        this.accessHash = accessHash;
        this.title = title;
        this.about = about;
        this.membersCount = membersCount;
    }

    public ApiPublicGroup() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAbout() {
        return this.about;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.title = values.getString(3);
        // about is read with optString and may be null, and serialize then leaves field 4 out.
        // title, read with getString, is required, and a null title makes serialize throw after id
        // and accessHash are already written.
        this.about = values.optString(4);
        this.membersCount = values.getInt(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(3, this.title);
        if (this.about != null) {
            writer.writeString(4, this.about);
        }
        // membersCount is a primitive int, so it is always written. A group built with the no-arg
        // constructor sends 0 members.
        writer.writeInt(5, this.membersCount);
    }

    @Override
    public String toString() {
        String res = "struct PublicGroup{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", title=" + this.title;
        res += ", about=" + this.about;
        res += ", membersCount=" + this.membersCount;
        res += "}";
        return res;
    }
}
