/*
 * Sends a currency code as Bser field 1 in a request answered with ResponseWalletQRCode. The
 * object is built from the code or from bytes through fromBytes, which passes an empty instance to
 * Bser.parse. serialize writes the single field and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The QR code that pays into the user's wallet in the given currency.
 */
public class RequestWalletQRCode extends Request<ResponseWalletQRCode> {

    public static final int HEADER = 0x95;
    public static RequestWalletQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletQRCode(), data);
    }

    private String currencyCode;

    public RequestWalletQRCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public RequestWalletQRCode() {

    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.currencyCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The code is the only field and is required: null throws IOException, while its text is
        // passed through unchecked.
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.currencyCode);
    }

    @Override
    public String toString() {
        String res = "rpc WalletQRCode{";
        res += "currencyCode=" + this.currencyCode;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
