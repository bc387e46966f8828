/*
 * Carries a first and last name as an RPC response in the Bser format. fromBytes passes a blank
 * instance to Bser.parse, which calls parse to read field 1 into firstName and field 2 into
 * lastName. serialize writes them back under the same field numbers, and getHeaderKey reports
 * HEADER as the type tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseSetWalletUserInfo extends Response {

    public static final int HEADER = 0x94;
    public static ResponseSetWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSetWalletUserInfo(), data);
    }

    private String firstName;
    private String lastName;

    public ResponseSetWalletUserInfo(@NotNull String firstName, @NotNull String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public ResponseSetWalletUserInfo() {

    }

    @NotNull
    public String getFirstName() {
        return this.firstName;
    }

    @NotNull
    public String getLastName() {
        return this.lastName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.firstName = values.getString(1);
        this.lastName = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each name is checked just before it is written. A null lastName therefore raises
        // IOException only after field 1 has already gone to the writer.
        if (this.firstName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.firstName);
        if (this.lastName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.lastName);
    }

    @Override
    public String toString() {
        String res = "tuple SetWalletUserInfo{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
