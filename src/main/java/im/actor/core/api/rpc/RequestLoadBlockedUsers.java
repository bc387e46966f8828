/*
 * Builds an empty-payload request answered by ResponseLoadBlockedUsers. Since parse and serialize
 * touch no fields, any instance, whether made by the constructor or by fromBytes, has the same
 * empty body, and getHeaderKey reports the HEADER constant for it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestLoadBlockedUsers extends Request<ResponseLoadBlockedUsers> {

    public static RequestLoadBlockedUsers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadBlockedUsers(), data);
    }

    public static final int HEADER = 0xa4e;
    public RequestLoadBlockedUsers() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc LoadBlockedUsers{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
