/*
 * Request for changing an account's description, built from an account number and a description
 * text, with ResponseChangeAccountDescription as its reply type. parse reads both values as
 * strings from fields 1 and 2, and serialize writes them to the same numbers. fromBytes rebuilds
 * an instance from bytes through Bser.parse.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangeAccountDescription extends Request<ResponseChangeAccountDescription> {

    public static final int HEADER = 0xfb8;
    public static RequestChangeAccountDescription fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeAccountDescription(), data);
    }

    private String accountNumber;
    private String description;

    public RequestChangeAccountDescription(@NotNull String accountNumber, @NotNull String description) {
        this.accountNumber = accountNumber;
        this.description = description;
    }

    /**
     * Used by fromBytes. Both fields stay null until parse runs, so serializing such an instance
     * throws.
     */
    public RequestChangeAccountDescription() {

    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.accountNumber = values.getString(1);
        this.description = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are required on the wire. A null value throws IOException rather than being
        // skipped.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
    }

    @Override
    public String toString() {
        String res = "rpc ChangeAccountDescription{";
        res += "accountNumber=" + this.accountNumber;
        res += ", description=" + this.description;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
