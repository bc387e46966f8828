/*
 * Carries a single required reference string in a response in Bser field 1, read by parse and
 * written by serialize under that number. fromBytes decodes raw bytes into a fresh instance
 * through parse, and the header key tells the parser which response this is.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class ResponseWalletTransferByUser extends Response {

    public static final int HEADER = 0x9c;
    public static ResponseWalletTransferByUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransferByUser(), data);
    }

    /**
     * Stays null until either the String constructor or parse sets it.
     */
    private String reference;

    public ResponseWalletTransferByUser(@NotNull String reference) {
        this.reference = reference;
    }

    public ResponseWalletTransferByUser() {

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
        // Throws IOException on a null reference instead of emitting a response without field 1,
        // matching the not-null contract of the getter.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple WalletTransferByUser{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
