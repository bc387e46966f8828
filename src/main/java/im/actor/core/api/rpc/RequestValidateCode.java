/*
 * Builds a request with a transaction hash, a code and an optional password, and expects a
 * ResponseAuth reply. parse and serialize use the same field numbers (1, 2 and 3), so a message
 * written by serialize round-trips through fromBytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestValidateCode extends Request<ResponseAuth> {

    /**
     * Has to equal the value returned by getHeaderKey.
     */
    public static final int HEADER = 0xbd;
    public static RequestValidateCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestValidateCode(), data);
    }

    private String transactionHash;
    private String code;
    private String password;

    public RequestValidateCode(String transactionHash, String code, String password) {
        this.transactionHash = transactionHash;
        this.code = code;
        this.password = password;
    }

    public RequestValidateCode() {

    }

    public String getTransactionHash() {
        return this.transactionHash;
    }

    public String getCode() {
        return this.code;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Fields 1 and 2 are read with getString and field 3 with optString, which mirrors serialize:
     * the first two are mandatory and the password may be left out.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.code = values.getString(2);
        this.password = values.optString(3);
    }

    /**
     * Checks run just before each write. If the hash is set but the code is null, field 1 has
     * already gone to the writer when the IOException is thrown. A null password just leaves field
     * 3 out and does not fail.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(2, this.code);
        if (this.password != null) {
            writer.writeString(3, this.password);
        }
    }

    @Override
    public String toString() {
        // Prints no field values, so the code and password stay out of this string.
        String res = "rpc ValidateCode{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xbd;
    }
}
