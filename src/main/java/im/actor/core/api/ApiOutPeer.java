/*
 * Names a peer by kind, id and access hash as a bser struct with fields 1 to 3. The kind goes on
 * the wire as the int from ApiPeerType.getValue and comes back through ApiPeerType.parse, so an
 * unknown wire number becomes UNSUPPORTED_VALUE instead of failing the read.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Peer with its access hash, as requests name it.
 */
public class ApiOutPeer extends BserObject {

    public static ApiOutPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiOutPeer(), data);
    }

    private ApiPeerType type;
    private int id;
    private long accessHash;

    public ApiOutPeer(ApiPeerType type, int id, long accessHash) {
        this.type = type;
        this.id = id;
        this.accessHash = accessHash;
    }

    public ApiOutPeer() {

    }

    public ApiPeerType getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.type = ApiPeerType.parse(values.getInt(1));
        this.id = values.getInt(2);
        this.accessHash = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null type throws IOException before any field is written. A peer parsed with an
        // unknown kind is written back as -1, the value UNSUPPORTED_VALUE carries.
        if (this.type == null) {
            throw new IOException();
        }
        writer.writeInt(1, this.type.getValue());
        writer.writeInt(2, this.id);
        writer.writeLong(3, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct OutPeer{";
        res += "type=" + this.type;
        res += ", id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
