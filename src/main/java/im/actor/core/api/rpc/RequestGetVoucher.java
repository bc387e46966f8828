/*
 * Carries a reference string in Bser field 1 for a request answered by ResponseGetVoucher.
 * Instances come either from the one-argument constructor or from fromBytes, where Bser.parse
 * drives parse on an empty object.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetVoucher extends Request<ResponseGetVoucher> {

    public static RequestGetVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetVoucher(), data);
    }

    public static final int HEADER = 0xfb;
    private String reference;

    public RequestGetVoucher(String reference) {
        this.reference = reference;
    }

    /**
     * Leaves reference null; fromBytes relies on this constructor before parse assigns the field.
     */
    public RequestGetVoucher() {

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
        // A null reference aborts serialization with an IOException, so field 1 is mandatory in
        // every encoded request of this type.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "rpc GetVoucher{";
        res += "reference=" + this.reference;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
