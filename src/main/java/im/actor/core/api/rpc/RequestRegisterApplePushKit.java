/*
 * Describes one RPC request carrying an int key and a string token, answered with ResponseVoid. An
 * instance is built with the two-argument constructor for sending, or comes from fromBytes, which
 * fills an empty instance through parse. serialize writes the same two numbered fields back.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestRegisterApplePushKit extends Request<ResponseVoid> {

    public static final int HEADER = 2576;
    /**
     * Builds an empty instance with the no-argument constructor and passes it with the bytes to
     * Bser.parse, which populates it through parse.
     */
    public static RequestRegisterApplePushKit fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRegisterApplePushKit(), data);
    }

    private int apnsKey;
    private String token;

    public RequestRegisterApplePushKit(int apnsKey, @NotNull String token) {
        this.apnsKey = apnsKey;
        this.token = token;
    }

    public RequestRegisterApplePushKit() {

    }

    public int getApnsKey() {
        return this.apnsKey;
    }

    @NotNull
    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.apnsKey = values.getInt(1);
        this.token = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.apnsKey);
        // The token is required. A null token throws IOException, but only after field 1 has
        // already been written.
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(2, this.token);
    }

    @Override
    public String toString() {
        // Prints no field values, so the token does not appear in the returned text.
        String res = "rpc RegisterApplePushKit{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
