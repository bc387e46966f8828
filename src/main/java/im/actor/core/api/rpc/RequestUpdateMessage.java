/*
 * Packs a peer, a random id and a message into a request answered with ResponseSeqDate, using Bser
 * fields 1, 2 and 3. fromBytes fills a new empty instance, and serialize writes the fields in the
 * same numbered order. The message does not travel as a nested object. It goes as the byte
 * container built by ApiMessage.buildContainer and is read back with ApiMessage.fromBytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Replaces the body of one of my messages.
 */
public class RequestUpdateMessage extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x3010;
    public static RequestUpdateMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUpdateMessage(), data);
    }

    private ApiOutPeer peer;
    private long rid;
    private ApiMessage message;

    public RequestUpdateMessage(ApiOutPeer peer, long rid, ApiMessage message) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
    }

    public RequestUpdateMessage() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        // Field 3 is read as optional, so a missing message leaves message null here instead of
        // failing.
        byte[] _message = values.optBytes(3);
        this.message = _message != null ? ApiMessage.fromBytes(_message) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // This check runs after fields 1 and 2 have been written, so a null message throws with
        // the peer and rid already in the writer.
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.message.buildContainer());
    }

    @Override
    public String toString() {
        String res = "rpc UpdateMessage{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", message=" + this.message;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
