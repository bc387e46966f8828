/*
 * Carries a transaction hash string and a name string as a request answered with ResponseAuth.
 * Both strings are required: serialize writes them as fields 1 and 2 and throws IOException when
 * either is null. parse reads them back with getString from the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Creates the account of a phone not registered yet, in a started sign-in.
 */
public class RequestSignUp extends Request<ResponseAuth> {

    public static final int HEADER = 0x3001;
    public static RequestSignUp fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSignUp(), data);
    }

    /**
     * String from an earlier step, sent back here unchanged.
     */
    private String transactionHash;
    private String name;

    public RequestSignUp(String transactionHash, String name) {
        this.transactionHash = transactionHash;
        this.name = name;
    }

    public RequestSignUp() {

    }

    public String getTransactionHash() {
        return this.transactionHash;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.name = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The hash is checked before any write, but a null name throws only after field 1 has
        // already been written.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(2, this.name);
    }

    @Override
    public String toString() {
        String res = "rpc SignUp{";
        res += "transactionHash=" + this.transactionHash;
        res += ", name=" + this.name;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
