/*
 * Describes an RPC request naming one peer, answered with ResponseVoid. The peer is Bser field 1:
 * parse reads it into a new ApiOutPeer, serialize writes it back, and fromBytes runs parse on raw
 * bytes through Bser.parse.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestRejectMeet extends Request<ResponseVoid> {

    public static final int HEADER = 41555;
    public static RequestRejectMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRejectMeet(), data);
    }

    private ApiOutPeer peer;

    public RequestRejectMeet(@NotNull ApiOutPeer peer) {
        this.peer = peer;
    }

    public RequestRejectMeet() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is mandatory. A request built with the no-argument constructor and never parsed
        // fails here with IOException.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "rpc RejectMeet{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
