/*
 * Carries the result of starting phone sign-in: a transaction hash string in field 1 and a
 * registered flag in field 2. fromBytes feeds raw bytes through Bser.parse into parse, and
 * serialize writes both fields back under the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The sign-in transaction and whether the phone has an account yet.
 */
public class ResponseStartPhoneAuth extends Response {

    public static final int HEADER = 0x3100;
    public static ResponseStartPhoneAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseStartPhoneAuth(), data);
    }

    private String transactionHash;
    /**
     * Plain boolean, so it is false on a blank instance until parse or the full constructor sets
     * it.
     */
    private boolean isRegistered;

    public ResponseStartPhoneAuth(String transactionHash, boolean isRegistered) {
        this.transactionHash = transactionHash;
        this.isRegistered = isRegistered;
    }

    public ResponseStartPhoneAuth() {

    }

    public String getTransactionHash() {
        return this.transactionHash;
    }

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
        // The hash is required, so a null value makes serialize throw IOException before anything
        // is written.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        writer.writeBool(2, this.isRegistered);
    }

    @Override
    public String toString() {
        String res = "tuple StartPhoneAuth{";
        res += "transactionHash=" + this.transactionHash;
        res += ", isRegistered=" + this.isRegistered;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
