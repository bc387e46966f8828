/*
 * Acts as an RPC response with no payload. parse and serialize are empty, so the response is
 * identified only by HEADER through getHeaderKey, and fromBytes still builds an instance via
 * Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseVoid extends Response {

    public static final int HEADER = 0x32;
    public static ResponseVoid fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseVoid(), data);
    }

    public ResponseVoid() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "response Void{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
