/*
 * Same shape as the read request: a peer and a long date, answered with ResponseVoid. Only its
 * header key and toString label differ, so both classes can be told apart on the wire solely by
 * getHeaderKey. Field 1 holds the peer object and field 2 the date.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Marks a conversation received up to date.
 */
public class RequestMessageReceived extends Request<ResponseVoid> {

    public static final int HEADER = 0x3015;
    public static RequestMessageReceived fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMessageReceived(), data);
    }

    private ApiOutPeer peer;
    /**
     * Long value sent unchanged; nothing limits its range.
     */
    private long date;

    public RequestMessageReceived(ApiOutPeer peer, long date) {
        this.peer = peer;
        this.date = date;
    }

    public RequestMessageReceived() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.date = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Throwing here keeps a request without a peer from being written at all, since this check
        // runs before the first writeObject.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.date);
    }

    @Override
    public String toString() {
        String res = "rpc MessageReceived{";
        res += "peer=" + this.peer;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
