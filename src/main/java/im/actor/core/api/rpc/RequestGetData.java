/*
 * Request carrying one required group peer under tag 1 as a nested Bser object, with
 * ResponseGetData as its reply type. It is created directly or through fromBytes, and serialize
 * refuses to encode it without a peer.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetData extends Request<ResponseGetData> {

    public static final int HEADER = 0xd80;
    public static RequestGetData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetData(), data);
    }

    private ApiGroupOutPeer groupPeer;

    public RequestGetData(ApiGroupOutPeer groupPeer) {
        this.groupPeer = groupPeer;
    }

    public RequestGetData() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiGroupOutPeer is supplied on each parse as the target for the nested value.
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer throws IOException before anything is written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
    }

    @Override
    public String toString() {
        String res = "rpc GetData{";
        // Shows only whether the peer is present, as set or empty, not its contents.
        res += "groupPeer=" + (this.groupPeer != null ? "set" : "empty");
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
