/*
 * Describes an RPC request carrying one transaction hash string, answered with ResponseVoid. The
 * hash is Bser field 1. It is set by the one-argument constructor or by parse through fromBytes,
 * and serialize will not encode without it.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestSendCodeByPhoneCall extends Request<ResponseVoid> {

    public static final int HEADER = 197;
    public static RequestSendCodeByPhoneCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSendCodeByPhoneCall(), data);
    }

    private String transactionHash;

    public RequestSendCodeByPhoneCall(@NotNull String transactionHash) {
        this.transactionHash = transactionHash;
    }

    public RequestSendCodeByPhoneCall() {

    }

    @NotNull
    public String getTransactionHash() {
        return this.transactionHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null hash throws IOException before anything is written.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
    }

    @Override
    public String toString() {
        // Prints no field values, so the hash does not appear in the returned text.
        String res = "rpc SendCodeByPhoneCall{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
