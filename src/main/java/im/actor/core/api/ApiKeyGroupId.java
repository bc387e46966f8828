/*
 * Pairs a user id with one of that user's key group ids and maps them to bser fields 1 and 2 as
 * ints. fromBytes parses a full encoding into a new instance.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A key group of a user, for encrypted packages.
 */
public class ApiKeyGroupId extends BserObject {

    public static ApiKeyGroupId fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiKeyGroupId(), data);
    }

    private int uid;
    private int keyGroupId;

    public ApiKeyGroupId(int uid, int keyGroupId) {
        this.uid = uid;
        this.keyGroupId = keyGroupId;
    }

    public ApiKeyGroupId() {

    }

    public int getUid() {
        return this.uid;
    }

    public int getKeyGroupId() {
        return this.keyGroupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.keyGroupId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both ints are always written, so an instance left unset by the empty constructor
        // serializes as two zero fields rather than failing.
        writer.writeInt(1, this.uid);
        writer.writeInt(2, this.keyGroupId);
    }

    @Override
    public String toString() {
        String res = "struct KeyGroupId{";
        res += "uid=" + this.uid;
        res += ", keyGroupId=" + this.keyGroupId;
        res += "}";
        return res;
    }
}
