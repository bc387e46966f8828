/*
 * Request with no fields and ResponseCheckAuthentication as its reply type, so only its header key
 * distinguishes it. parse and serialize do nothing, and fromBytes returns a blank instance from
 * Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestCheckAuthentication extends Request<ResponseCheckAuthentication> {

    public static final int HEADER = 0xc0;
    public static RequestCheckAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCheckAuthentication(), data);
    }

    public RequestCheckAuthentication() {

    }

    /**
     * Nothing is read here, so any values passed in are ignored, and serialize below writes an
     * empty body.
     */
    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc CheckAuthentication{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
