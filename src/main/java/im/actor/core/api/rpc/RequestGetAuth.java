/*
 * Request with no fields whose reply type is ResponseAuth. Both of its encoding methods are empty,
 * so only the header key identifies it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetAuth extends Request<ResponseAuth> {

    public static final int HEADER = 0xbd12;
    public static RequestGetAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetAuth(), data);
    }

    public RequestGetAuth() {

    }

    /**
     * Reads no tags, so any input values are ignored.
     */
    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc GetAuth{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
