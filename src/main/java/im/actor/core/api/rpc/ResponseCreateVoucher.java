/*
 * Holds the reference string returned when a voucher is created, stored in Bser field 1. fromBytes
 * passes a blank instance to Bser.parse, which fills it through parse. serialize writes the
 * reference back and throws an IOException when it is null, so an instance from the empty
 * constructor cannot be serialized until parse runs or a value is supplied.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseCreateVoucher extends Response {

    public static final int HEADER = 0xda1;

    public static ResponseCreateVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateVoucher(), data);
    }

    private String reference;

    public ResponseCreateVoucher(String reference) {
        this.reference = reference;
    }

    public ResponseCreateVoucher() {

    }

    public String getReference() {
        return this.reference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple CreateVoucher{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
