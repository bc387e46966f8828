/*
 * Carries a single required QR code string in a response, decoded from and encoded to Bser field
 * 1, and identified to the parser by its header key. fromBytes fills a fresh empty instance
 * through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class ResponseWalletQRCode extends Response {

    public static final int HEADER = 0x96;
    /**
     * Hands Bser.parse a new no-arg instance, whose parse method then sets qrCode from the decoded
     * values.
     */
    public static ResponseWalletQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletQRCode(), data);
    }

    private String qrCode;

    public ResponseWalletQRCode(@NotNull String qrCode) {
        this.qrCode = qrCode;
    }

    public ResponseWalletQRCode() {

    }

    @NotNull
    public String getQrCode() {
        return this.qrCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.qrCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null qrCode, as left by the no-arg constructor before parse, fails serialization with
        // an IOException rather than writing an absent field.
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        String res = "tuple WalletQRCode{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
