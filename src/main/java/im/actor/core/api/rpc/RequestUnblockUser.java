/*
 * Carries one user peer as Bser field 1 of a request whose answer type is ResponseSeq. It is built
 * either directly from a peer or from bytes through fromBytes, which hands an empty instance to
 * Bser.parse. serialize writes the same field back, and getHeaderKey reports HEADER for the type.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Unblocks a user.
 */
public class RequestUnblockUser extends Request<ResponseSeq> {

    public static final int HEADER = 0x3009;
    public static RequestUnblockUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUnblockUser(), data);
    }

    private ApiUserOutPeer peer;

    public RequestUnblockUser(ApiUserOutPeer peer) {
        this.peer = peer;
    }

    public RequestUnblockUser() {

    }

    public ApiUserOutPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiUserOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Field 1 is required on the wire: a null peer fails with IOException before anything is
        // written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "rpc UnblockUser{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
