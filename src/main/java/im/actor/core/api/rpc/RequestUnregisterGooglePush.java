/*
 * Builds a request that carries one token and expects a ResponseVoid reply. fromBytes runs
 * Bser.parse on an empty instance, which calls parse, and serialize writes the token as field 1.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestUnregisterGooglePush extends Request<ResponseVoid> {

    /**
     * Matches the 0xa47 literal returned by getHeaderKey, so changing one means changing the
     * other.
     */
    public static final int HEADER = 0xa47;
    public static RequestUnregisterGooglePush fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUnregisterGooglePush(), data);
    }

    private String token;

    public RequestUnregisterGooglePush(String token) {
        this.token = token;
    }

    public RequestUnregisterGooglePush() {

    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.token = values.getString(1);
    }

    /**
     * Throws an IOException for a null token before any write, which keeps field 1 present for the
     * getString read in parse.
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
        // Shows only the request name and leaves out the token value.
        String res = "rpc UnregisterGooglePush{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xa47;
    }
}
