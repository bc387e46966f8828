/*
 * Defines a request with no payload whose response type is ResponseGetParameters. parse and
 * serialize do nothing, so its encoded body is empty, and only HEADER, reported by getHeaderKey,
 * marks which request it is.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetParameters extends Request<ResponseGetParameters> {

    public static RequestGetParameters fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetParameters(), data);
    }

    public static final int HEADER = 0x86;
    public RequestGetParameters() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc GetParameters{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
