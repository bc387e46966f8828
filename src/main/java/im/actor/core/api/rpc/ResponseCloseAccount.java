/*
 * Decodes the reply to an account closure, which has no fields. parse and serialize are empty, so
 * the body is empty and HEADER, through getHeaderKey, alone identifies the reply.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseCloseAccount extends Response {

    public static ResponseCloseAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCloseAccount(), data);
    }

    public static final int HEADER = 0xd77;
    public ResponseCloseAccount() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // Prints only the label and empty braces, since there are no fields.
        String res = "tuple CloseAccount{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
