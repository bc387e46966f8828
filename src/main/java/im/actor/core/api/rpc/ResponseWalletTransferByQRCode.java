/*
 * Carries a single required reference string in a response, stored in Bser field 1; parse reads it
 * and serialize writes it back, and fromBytes decodes raw bytes into a new instance through parse.
 * The header key identifies this response type to the parser.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class ResponseWalletTransferByQRCode extends Response {

    public static final int HEADER = 0x98;
    public static ResponseWalletTransferByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransferByQRCode(), data);
    }

    /**
     * Null only on an instance made with the no-arg constructor and not yet parsed.
     */
    private String reference;

    public ResponseWalletTransferByQRCode(@NotNull String reference) {
        this.reference = reference;
    }

    public ResponseWalletTransferByQRCode() {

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
        // Refuses to encode a missing reference, throwing IOException so that no message lacking
        // field 1 is produced.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple WalletTransferByQRCode{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
