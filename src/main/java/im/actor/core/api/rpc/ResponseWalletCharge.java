/*
 * Wraps a payment URL string as an RPC response encoded with Bser. fromBytes gives Bser.parse a
 * blank instance that parse fills from field 1, and serialize writes that field back. getHeaderKey
 * returns HEADER to tag the type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseWalletCharge extends Response {

    public static final int HEADER = 0x88;
    public static ResponseWalletCharge fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletCharge(), data);
    }

    private String paymentUrl;

    public ResponseWalletCharge(@NotNull String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public ResponseWalletCharge() {

    }

    @NotNull
    public String getPaymentUrl() {
        return this.paymentUrl;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.paymentUrl = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // paymentUrl is required on the wire, so serializing an instance whose field was never set
        // throws IOException rather than emitting field 1.
        if (this.paymentUrl == null) {
            throw new IOException();
        }
        writer.writeString(1, this.paymentUrl);
    }

    @Override
    public String toString() {
        String res = "tuple WalletCharge{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
