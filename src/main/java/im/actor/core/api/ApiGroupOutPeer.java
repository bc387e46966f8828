/*
 * Identifies a group by its id and access hash, mapped to bser fields 1 (int) and 2 (long).
 * fromBytes parses a full encoding into a new instance, and ApiGroup carries the same pair as its
 * own fields 1 and 2.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group with its access hash.
 */
public class ApiGroupOutPeer extends BserObject {

    public static ApiGroupOutPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiGroupOutPeer(), data);
    }

    private int groupId;
    private long accessHash;

    public ApiGroupOutPeer(int groupId, long accessHash) {
        this.groupId = groupId;
        this.accessHash = accessHash;
    }

    public ApiGroupOutPeer() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both values are primitives, so serialization writes both fields every time and has no
        // failure case of its own.
        writer.writeInt(1, this.groupId);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct GroupOutPeer{";
        res += "groupId=" + this.groupId;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
