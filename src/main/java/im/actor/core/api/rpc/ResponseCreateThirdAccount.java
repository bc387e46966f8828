/*
 * Holds three string results of creating a third account, an account number, a reference and a
 * date, stored in Bser fields 1, 2 and 3. fromBytes lets Bser.parse fill a blank instance through
 * parse, and serialize writes the fields back in the same order. The date is kept as a plain
 * string, so nothing here parses it or handles time zones.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseCreateThirdAccount extends Response {

    public static final int HEADER = 0xd76;

    public static ResponseCreateThirdAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateThirdAccount(), data);
    }

    private String accountNumber;
    private String reference;
    private String date;

    public ResponseCreateThirdAccount(String accountNumber, String reference, String date) {
        this.accountNumber = accountNumber;
        this.reference = reference;
        this.date = date;
    }

    public ResponseCreateThirdAccount() {

    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getReference() {
        return this.reference;
    }

    public String getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.accountNumber = values.getString(1);
        this.reference = values.getString(2);
        this.date = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before it is written. A null reference or date therefore
        // throws only after the earlier fields have gone to the writer, and all three fields are
        // needed for a complete write.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(2, this.reference);
        if (this.date == null) {
            throw new IOException();
        }
        writer.writeString(3, this.date);
    }

    @Override
    public String toString() {
        String res = "tuple CreateThirdAccount{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
