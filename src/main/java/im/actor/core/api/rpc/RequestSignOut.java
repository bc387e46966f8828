/*
 * Describes an RPC request with no fields, answered with ResponseVoid. parse and serialize are
 * empty, so instances differ only by type and by the HEADER key that getHeaderKey returns.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestSignOut extends Request<ResponseVoid> {

    public static final int HEADER = 84;
    public static RequestSignOut fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSignOut(), data);
    }



    public RequestSignOut() {

    }

    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc SignOut{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
