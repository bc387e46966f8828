/*
 * Describes a team as a bser struct of id, access hash and title in fields 1 to 3. fromBytes
 * starts from an empty team and lets parse fill it, and serialize writes the same numbers in
 * order. All three fields are required.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A team the user belongs to.
 */
public class ApiTeam extends BserObject {

    public static ApiTeam fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiTeam(), data);
    }

    private int id;
    private long accessHash;
    private String title;

    public ApiTeam(int id, long accessHash, String title) {
        this.id = id;
        this.accessHash = accessHash;
        this.title = title;
    }

    public ApiTeam() {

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

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.title = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        // id and accessHash are written before this check, so a null title throws with two fields
        // already in the writer.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(3, this.title);
    }

    @Override
    public String toString() {
        String res = "struct Team{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", title=" + this.title;
        res += "}";
        return res;
    }
}
