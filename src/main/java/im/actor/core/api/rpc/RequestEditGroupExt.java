/*
 * Encodes a change to one extension entry of a group: the group peer, a string key and an optional
 * byte value in fields 1 to 3, answered by ResponseSeq. serialize requires peer and key, and
 * writes the value only when one is present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets (value given) or removes (no value) one ext key of a group.
 */
public class RequestEditGroupExt extends Request<ResponseSeq> {

    public static final int HEADER = 0x3029;
    public static RequestEditGroupExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupExt(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private String key;
    /**
     * Stored as the caller's array without copying, and getValue hands back the same reference.
     */
    private byte[] value;

    public RequestEditGroupExt(ApiGroupOutPeer groupPeer, String key, byte[] value) {
        this.groupPeer = groupPeer;
        this.key = key;
        this.value = value;
    }

    public RequestEditGroupExt() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public String getKey() {
        return this.key;
    }

    public byte[] getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.key = values.getString(2);
        this.value = values.optBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(2, this.key);
        // Field 3 is omitted, not written empty, when value is null. On the read side, parse uses
        // optBytes for this field while the key uses getString.
        if (this.value != null) {
            writer.writeBytes(3, this.value);
        }
    }

    @Override
    public String toString() {
        // The value bytes are left out of this text; only the group and the key appear.
        String res = "rpc EditGroupExt{";
        res += "groupPeer=" + this.groupPeer;
        res += ", key=" + this.key;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
