/*
 * Decodes the reply to an account description change, which carries no fields. parse and serialize
 * do nothing, and fromBytes simply yields an empty instance. The reply is recognised only by
 * HEADER through getHeaderKey.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseChangeAccountDescription extends Response {

    public static ResponseChangeAccountDescription fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseChangeAccountDescription(), data);
    }

    public static final int HEADER = 0xd78;
    public ResponseChangeAccountDescription() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // Prints as the label with empty braces, since there is nothing to show.
        String res = "tuple ChangeAccountDescription{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
