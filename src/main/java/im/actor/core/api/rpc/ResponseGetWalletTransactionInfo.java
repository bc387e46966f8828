/*
 * Wraps one ApiWalletTransactionInfo as Bser field 1 of a response. fromBytes builds the instance
 * from bytes starting with the empty constructor, and parse reads the nested object. serialize
 * writes it back after a null check, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletTransactionInfo;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Detail of one wallet transaction.
 */
public class ResponseGetWalletTransactionInfo extends Response {

    public static final int HEADER = 0xaf;
    public static ResponseGetWalletTransactionInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletTransactionInfo(), data);
    }

    private ApiWalletTransactionInfo info;

    public ResponseGetWalletTransactionInfo(ApiWalletTransactionInfo info) {
        this.info = info;
    }

    public ResponseGetWalletTransactionInfo() {

    }

    public ApiWalletTransactionInfo getInfo() {
        return this.info;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.info = values.getObj(1, new ApiWalletTransactionInfo());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The info object is the only field and is required, so a null info throws IOException and
        // nothing is written.
        if (this.info == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.info);
    }

    @Override
    public String toString() {
        String res = "tuple GetWalletTransactionInfo{";
        // The nested object is printed through its own toString.
        res += "info=" + this.info;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
