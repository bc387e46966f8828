/*
 * Signals that one conversation, named by the ApiPeer in field 1, was cleared. parse reads that
 * nested object, serialize writes it, and fromBytes builds an instance from raw bytes.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A conversation was cleared.
 */
public class UpdateChatClear extends Update {

    public static final int HEADER = 0x3209;
    public static UpdateChatClear fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateChatClear(), data);
    }

    private ApiPeer peer;

    public UpdateChatClear(ApiPeer peer) {
        this.peer = peer;
    }

    public UpdateChatClear() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiPeer is passed as the target that getObj fills from field 1.
        this.peer = values.getObj(1, new ApiPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is required, so a null one aborts serialization with an IOException.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "update ChatClear{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
