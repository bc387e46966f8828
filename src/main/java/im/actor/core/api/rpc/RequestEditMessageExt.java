/*
 * Encodes a change to one extension entry of a single message: the conversation peer, the message
 * rid, a string key and optional bytes in fields 1 to 4, answered by ResponseSeq. serialize
 * requires peer and key, and writes the value only when it is present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets (value given) or removes (no value) one ext key of a message.
 */
public class RequestEditMessageExt extends Request<ResponseSeq> {

    public static final int HEADER = 0x301b;
    public static RequestEditMessageExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditMessageExt(), data);
    }

    private ApiOutPeer peer;
    /**
     * Random id of the target message, written as field 2 with no check.
     */
    private long rid;
    private String key;
    private byte[] value;

    public RequestEditMessageExt(ApiOutPeer peer, long rid, String key, byte[] value) {
        this.peer = peer;
        this.rid = rid;
        this.key = key;
        this.value = value;
    }

    public RequestEditMessageExt() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public String getKey() {
        return this.key;
    }

    public byte[] getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        this.key = values.getString(3);
        this.value = values.optBytes(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // The key check comes after peer and rid have been written, so a null key fails with
        // IOException partway through the message.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(3, this.key);
        // A null value leaves out field 4, which is the removal case; parse reads that field with
        // optBytes.
        if (this.value != null) {
            writer.writeBytes(4, this.value);
        }
    }

    @Override
    public String toString() {
        // The value bytes are not included in this text.
        String res = "rpc EditMessageExt{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", key=" + this.key;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
