/*
 * Wraps a single reference string as a request answered by ResponseGetInfoByQrCode, stored and
 * read as Bser field 1. The value comes either from the one-argument constructor or from
 * fromBytes, which fills an empty instance through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetInfoByQrCode extends Request<ResponseGetInfoByQrCode> {

    public static RequestGetInfoByQrCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetInfoByQrCode(), data);
    }

    public static final int HEADER = 0xfb1;
    private String reference;

    public RequestGetInfoByQrCode(String reference) {
        this.reference = reference;
    }

    /**
     * Used by fromBytes; reference stays null until parse assigns it.
     */
    public RequestGetInfoByQrCode() {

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
        // The reference is required on the wire, so serialization stops with an IOException rather
        // than writing a request without field 1.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "rpc GetInfoByQrCode{";
        res += "reference=" + this.reference;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
