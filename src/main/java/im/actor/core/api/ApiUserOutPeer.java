/*
 * Pairs a user id with its access hash and converts the pair to and from Bser under tags 1 and 2.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user with its access hash.
 */
public class ApiUserOutPeer extends BserObject {

    /**
     * Parses the bytes into a fresh instance through Bser.parse.
     */
    public static ApiUserOutPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiUserOutPeer(), data);
    }

    private int uid;
    private long accessHash;

    public ApiUserOutPeer(int uid, long accessHash) {
        this.uid = uid;
        this.accessHash = accessHash;
    }

    public ApiUserOutPeer() {

    }

    public int getUid() {
        return this.uid;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads back the same tags that serialize writes; keeping the numbers in step is what lets
        // a serialized peer parse into equal values.
        this.uid = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are primitives, so there is no null case. Two tags are always written, and a
        // default-constructed peer writes uid 0 and accessHash 0.
        writer.writeInt(1, this.uid);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct UserOutPeer{";
        res += "uid=" + this.uid;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
