/*
 * Carries one required reference string in a response, held in Bser field 1 and moved in and out
 * by parse and serialize. fromBytes builds an empty instance and lets Bser.parse fill it, and the
 * header key marks the response type for the parser.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class ResponseWalletTransferToBank extends Response {

    public static final int HEADER = 0xaa;
    public static ResponseWalletTransferToBank fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransferToBank(), data);
    }

    /**
     * Unset, and so null, on a no-arg instance before parse runs.
     */
    private String reference;

    public ResponseWalletTransferToBank(@NotNull String reference) {
        this.reference = reference;
    }

    public ResponseWalletTransferToBank() {

    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null reference stops encoding with an IOException, so field 1 is always present in
        // what this method writes.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple WalletTransferToBank{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
