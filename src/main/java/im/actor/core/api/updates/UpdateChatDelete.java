/*
 * Signals that a conversation, given as the ApiPeer in field 1, was removed from the dialog list.
 * The peer travels as a nested Bser message in both parse and serialize.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A conversation was removed from my dialogs.
 */
public class UpdateChatDelete extends Update {

    public static final int HEADER = 0x320a;
    public static UpdateChatDelete fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateChatDelete(), data);
    }

    private ApiPeer peer;

    public UpdateChatDelete(ApiPeer peer) {
        this.peer = peer;
    }

    public UpdateChatDelete() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getObj fills the new ApiPeer supplied here with the contents of field 1.
        this.peer = values.getObj(1, new ApiPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Without a peer there is nothing to send, so serialize throws IOException rather than
        // writing field 1.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "update ChatDelete{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
