/*
 * Describes an RPC request naming one peer, answered with ResponseDialogsOrder. The peer is Bser
 * field 1: parse reads it into a new ApiOutPeer, fromBytes runs that parse on raw bytes, and
 * serialize writes it back.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestShowDialog extends Request<ResponseDialogsOrder> {

    public static final int HEADER = 232;
    public static RequestShowDialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestShowDialog(), data);
    }

    private ApiOutPeer peer;

    public RequestShowDialog(@NotNull ApiOutPeer peer) {
        this.peer = peer;
    }

    public RequestShowDialog() {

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
        // A request that was never given a peer fails to encode with IOException.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        // Prints only the request name, not the peer.
        String res = "rpc ShowDialog{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
