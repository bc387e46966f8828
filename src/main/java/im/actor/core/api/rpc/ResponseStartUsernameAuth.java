/*
 * Represents an RPC response holding a transaction hash string and a registered flag, encoded with
 * Bser. Decoding starts in fromBytes, which gives Bser.parse a blank instance. Its parse method
 * reads field 1 as the hash and field 2 as the boolean, and serialize mirrors that order.
 * getHeaderKey returns HEADER so this response can be recognised by type.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseStartUsernameAuth extends Response {

    public static final int HEADER = 0xa0c;
    public static ResponseStartUsernameAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseStartUsernameAuth(), data);
    }

    private String transactionHash;
    private boolean isRegistered;

    public ResponseStartUsernameAuth(@NotNull String transactionHash, boolean isRegistered) {
        this.transactionHash = transactionHash;
        this.isRegistered = isRegistered;
    }

    public ResponseStartUsernameAuth() {

    }

    @NotNull
    public String getTransactionHash() {
        return this.transactionHash;
    }

    /**
     * The fixed JSON name stops Jackson from shortening the key to "registered".
     */
    @JsonProperty(value = "isRegistered")
    public boolean isRegistered() {
        return this.isRegistered;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.isRegistered = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The hash must be set before serializing, while the primitive flag always has a value and
        // needs no check.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        writer.writeBool(2, this.isRegistered);
    }

    @Override
    public String toString() {
        String res = "tuple StartUsernameAuth{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
