/*
 * Wraps one ApiOutPeer as Bser field 1 of a request answered by ResponseJoinedMeet. parse decodes
 * the nested peer by handing getObj a fresh ApiOutPeer to populate, and serialize writes it back
 * as an embedded object.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestJoinedMeet extends Request<ResponseJoinedMeet> {

    public static RequestJoinedMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestJoinedMeet(), data);
    }

    public static final int HEADER = 0xa252;
    private ApiOutPeer peer;

    public RequestJoinedMeet(ApiOutPeer peer) {
        this.peer = peer;
    }

    public RequestJoinedMeet() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is mandatory: without it, serialization fails with an IOException instead of
        // emitting a request that lacks field 1.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "rpc JoinedMeet{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
