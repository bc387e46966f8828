/*
 * Builds a request with two required strings and expects a ResponseWalletStartAuthentication
 * reply. parse reads fields 1 and 2 with getString, serialize writes them in the same order and
 * throws on null, and fromBytes rebuilds an instance from bytes through Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletStartAuthentication extends Request<ResponseWalletStartAuthentication> {

    /**
     * Has to equal the value returned by getHeaderKey.
     */
    public static final int HEADER = 0x6d;
    public static RequestWalletStartAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletStartAuthentication(), data);
    }

    private String nationalCode;
    private String birthDate;

    public RequestWalletStartAuthentication(String nationalCode, String birthDate) {
        this.nationalCode = nationalCode;
        this.birthDate = birthDate;
    }

    public RequestWalletStartAuthentication() {

    }

    public String getNationalCode() {
        return this.nationalCode;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.nationalCode = values.getString(1);
        this.birthDate = values.getString(2);
    }

    /**
     * A null nationalCode throws before any write. A null birthDate throws only after field 1 has
     * been passed to the writer.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.nationalCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.nationalCode);
        if (this.birthDate == null) {
            throw new IOException();
        }
        writer.writeString(2, this.birthDate);
    }

    @Override
    public String toString() {
        // Prints both fields, nationalCode and birthDate, as they are stored.
        String res = "rpc WalletStartAuthentication{";
        res += "nationalCode=" + this.nationalCode;
        res += ", birthDate=" + this.birthDate;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0x6d;
    }
}
