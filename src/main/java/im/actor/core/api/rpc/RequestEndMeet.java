/*
 * Request carrying one required peer, nested as a Bser object under tag 1, with ResponseEndMeet as
 * its reply type. serialize throws IOException when the peer is null, and fromBytes rebuilds the
 * request from bytes starting from an empty instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestEndMeet extends Request<ResponseEndMeet> {

    public static final int HEADER = 0xa251;
    public static RequestEndMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEndMeet(), data);
    }

    private ApiOutPeer peer;

    public RequestEndMeet(ApiOutPeer peer) {
        this.peer = peer;
    }

    public RequestEndMeet() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiOutPeer is created on each parse as the target for the nested value.
        this.peer = values.getObj(1, new ApiOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Nothing has been written yet, so a null peer fails before the writer is touched.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "rpc EndMeet{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
