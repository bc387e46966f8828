/*
 * Wraps one ApiWalletTransaction as Bser field 1 of a response. The object comes from the
 * constructor or from fromBytes, which starts from the empty constructor so that parse can read
 * the nested transaction into a new ApiWalletTransaction. serialize writes it back and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One wallet transaction.
 */
public class ResponseGetWalletTransaction extends Response {

    public static final int HEADER = 0xb1;
    public static ResponseGetWalletTransaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletTransaction(), data);
    }

    private ApiWalletTransaction transaction;

    public ResponseGetWalletTransaction(ApiWalletTransaction transaction) {
        this.transaction = transaction;
    }

    public ResponseGetWalletTransaction() {

    }

    public ApiWalletTransaction getTransaction() {
        return this.transaction;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transaction = values.getObj(1, new ApiWalletTransaction());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The transaction is required, so an instance that was neither constructed with one nor
        // parsed throws IOException here.
        if (this.transaction == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.transaction);
    }

    @Override
    public String toString() {
        String res = "tuple GetWalletTransaction{";
        res += "transaction=" + this.transaction;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
