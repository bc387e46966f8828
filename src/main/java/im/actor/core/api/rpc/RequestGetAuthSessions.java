/*
 * Request with no fields whose reply type is ResponseGetAuthSessions. Its empty parse and
 * serialize leave the header key as its only distinguishing data.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetAuthSessions extends Request<ResponseGetAuthSessions> {

    public static final int HEADER = 0x50;
    public static RequestGetAuthSessions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetAuthSessions(), data);
    }

    public RequestGetAuthSessions() {}

    /**
     * Nothing is read from the input, so extra values are ignored.
     */
    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc GetAuthSessions{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
