/*
 * Names a peer by kind and id only, with no access hash, as bser fields 1 and 2. The kind travels
 * as ApiPeerType's int value and is mapped back through ApiPeerType.parse, which turns any unknown
 * number into UNSUPPORTED_VALUE rather than failing.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A peer without access hash, as updates name it.
 */
public class ApiPeer extends BserObject {

    public static ApiPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiPeer(), data);
    }

    private ApiPeerType type;
    private int id;

    public ApiPeer(ApiPeerType type, int id) {
        this.type = type;
        this.id = id;
    }

    public ApiPeer() {

    }

    public ApiPeerType getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.type = ApiPeerType.parse(values.getInt(1));
        this.id = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the type can be missing. id is a primitive and is always written, as 0 on a peer
        // made by the no-arg constructor.
        if (this.type == null) {
            throw new IOException();
        }
        writer.writeInt(1, this.type.getValue());
        writer.writeInt(2, this.id);
    }

    @Override
    public String toString() {
        String res = "struct Peer{";
        res += "type=" + this.type;
        res += ", id=" + this.id;
        res += "}";
        return res;
    }
}
