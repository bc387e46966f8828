/*
 * Builds the request that adds a reaction code to one message, answered with ResponseReactions. It
 * shares its three fields and their numbers with the remove-reaction request, differing only in
 * header key and label. serialize requires both peer and code, and parse fills them from fields 1
 * and 3, with rid from field 2.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Adds my reaction code to a message.
 */
public class RequestMessageSetReaction extends Request<ResponseReactions> {

    public static final int HEADER = 0x3018;
    public static RequestMessageSetReaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMessageSetReaction(), data);
    }

    private ApiOutPeer peer;
    /**
     * Long message id; with peer it picks the message the reaction goes on.
     */
    private long rid;
    private String code;

    public RequestMessageSetReaction(ApiOutPeer peer, long rid, String code) {
        this.peer = peer;
        this.rid = rid;
        this.code = code;
    }

    public RequestMessageSetReaction() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        this.code = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // Both objects must be present, but the code check comes after peer and rid are written,
        // so a null code fails partway through.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(3, this.code);
    }

    @Override
    public String toString() {
        String res = "rpc MessageSetReaction{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", code=" + this.code;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
