/*
 * Asks for a message, named by peer and long rid, to be pinned or unpinned, and is answered with
 * ResponseSeq. The pinned boolean chooses which of the two happens. All three fields are always
 * written, as numbers 1 to 3, and parse reads them back in the same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Pins a message in a conversation, or unpins it.
 */
public class RequestPinMessage extends Request<ResponseSeq> {

    public static final int HEADER = 0x301a;
    public static RequestPinMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestPinMessage(), data);
    }

    private ApiOutPeer peer;
    private long rid;
    /**
     * Chooses between the two actions the class comment names.
     */
    private boolean pinned;

    public RequestPinMessage(ApiOutPeer peer, long rid, boolean pinned) {
        this.peer = peer;
        this.rid = rid;
        this.pinned = pinned;
    }

    public RequestPinMessage() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public boolean getPinned() {
        return this.pinned;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        this.pinned = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // pinned is a primitive, so false is still written as field 3 rather than left out.
        writer.writeBool(3, this.pinned);
    }

    @Override
    public String toString() {
        String res = "rpc PinMessage{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", pinned=" + this.pinned;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
