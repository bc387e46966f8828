/*
 * Carries a peer and a message container, both nested Bser objects, between bytes and fields 1 and
 * 2. fromBytes hands a blank instance and the data to Bser.parse. parse fills a new ApiPeer and a
 * new ApiMessageContainer through getObj, and serialize writes both with writeObject under the
 * same numbers, treating a null in either one as an error.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A new message in a conversation.
 */
public class UpdateMessage extends Update {

    public static final int HEADER = 0x3200;
    public static UpdateMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessage(), data);
    }

    private ApiPeer peer;
    private ApiMessageContainer message;

    public UpdateMessage(ApiPeer peer, ApiMessageContainer message) {
        this.peer = peer;
        this.message = message;
    }

    public UpdateMessage() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public ApiMessageContainer getMessage() {
        return this.message;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // The message is decoded as a nested object into a fresh container, matching the
        // writeObject call that writes field 2.
        this.message = values.getObj(2, new ApiMessageContainer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer throws an IOException before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // A null message throws only after the peer has been written, so the output at that point
        // is incomplete.
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.message);
    }

    @Override
    public String toString() {
        String res = "update Message{";
        res += "peer=" + this.peer;
        res += ", message=" + this.message;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
