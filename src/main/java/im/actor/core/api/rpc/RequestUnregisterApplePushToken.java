/*
 * Builds a request that carries one token under field 1 and expects a ResponseVoid reply.
 * fromBytes fills an empty instance through parse, and serialize writes the same field back out.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestUnregisterApplePushToken extends Request<ResponseVoid> {

    /**
     * Has to stay equal to the literal that getHeaderKey returns, because the two are kept as
     * separate copies.
     */
    public static final int HEADER = 0xa4a;
    public static RequestUnregisterApplePushToken fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUnregisterApplePushToken(), data);
    }

    private String token;

    public RequestUnregisterApplePushToken(String token) {
        this.token = token;
    }

    public RequestUnregisterApplePushToken() {

    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.token = values.getString(1);
    }

    /**
     * Throws an IOException when the token is null and writes nothing, so the required field 1
     * that parse reads is never left out.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(1, this.token);
    }

    @Override
    public String toString() {
        // Holds only the request name, with no field values, so the token is not printed.
        String res = "rpc UnregisterApplePushToken{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xa4a;
    }
}
