/*
 * Describes a payload-free RPC request answered with ResponseVoid. parse and serialize are empty
 * and the only constructor takes no arguments. fromBytes passes a fresh instance to Bser.parse,
 * and the one value that sets this request apart is the HEADER key from getHeaderKey.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestTerminateAllSessions extends Request<ResponseVoid> {

    public static final int HEADER = 83;
    public static RequestTerminateAllSessions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestTerminateAllSessions(), data);
    }



    public RequestTerminateAllSessions() {

    }

    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc TerminateAllSessions{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
