/*
 * Builds a request that carries one token and expects a ResponseVoid reply. fromBytes creates an
 * empty instance and lets Bser.parse fill it through parse, and serialize writes the token back
 * out as field 1.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestUnregisterApplePushKit extends Request<ResponseVoid> {

    /**
     * Holds the same key that getHeaderKey returns, so the two literals have to change together.
     */
    public static final int HEADER = 0xa49;
    public static RequestUnregisterApplePushKit fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUnregisterApplePushKit(), data);
    }

    private String token;

    public RequestUnregisterApplePushKit(String token) {
        this.token = token;
    }

    public RequestUnregisterApplePushKit() {

    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.token = values.getString(1);
    }

    /**
     * Throws an IOException for a null token before anything is written, so every message this
     * produces has field 1 for parse to read with getString.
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
        // Prints no field values, so the token never shows up in this string.
        String res = "rpc UnregisterApplePushKit{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xa49;
    }
}
