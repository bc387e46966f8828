/*
 * Builds the clear-chat request: one ApiOutPeer nested under Bser tag 1. Its reply type is
 * ResponseSeq.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Removes all messages of a conversation for me.
 */
public class RequestClearChat extends Request<ResponseSeq> {

    /**
     * Value that getHeaderKey returns for this request type.
     */
    public static final int HEADER = 0x3016;
    public static RequestClearChat fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestClearChat(), data);
    }

    private ApiOutPeer peer;

    public RequestClearChat(ApiOutPeer peer) {
        this.peer = peer;
    }

    public RequestClearChat() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Parses tag 1 into a fresh ApiOutPeer.
        this.peer = values.getObj(1, new ApiOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is required. A null peer throws an IOException before anything is written, so a
        // request left with the empty constructor fails to serialize.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        // The nested peer prints through its own toString, or as null.
        String res = "rpc ClearChat{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
