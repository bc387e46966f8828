/*
 * Describes an RPC request with no payload, answered with ResponseSeq. parse and serialize do
 * nothing, so the encoded body holds no fields, and getHeaderKey returns HEADER to identify the
 * request type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestRemoveAvatar extends Request<ResponseSeq> {

    public static final int HEADER = 91;
    public static RequestRemoveAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveAvatar(), data);
    }



    public RequestRemoveAvatar() {

    }

    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc RemoveAvatar{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
