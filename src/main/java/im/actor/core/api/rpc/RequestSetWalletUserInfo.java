/*
 * Describes an RPC request carrying five strings (first name, last name, national code, sheba code
 * and card number), answered with ResponseSetWalletUserInfo. The strings are Bser fields 1 to 5 in
 * that order and are set either by the five-argument constructor or by parse through fromBytes.
 * serialize treats all five as required, and toString prints none of them.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestSetWalletUserInfo extends Request<ResponseSetWalletUserInfo> {

    public static final int HEADER = 147;
    public static RequestSetWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSetWalletUserInfo(), data);
    }

    private String firstName;
    private String lastName;
    private String nationalCode;
    private String shebaCode;
    private String cardNumber;

    public RequestSetWalletUserInfo(@NotNull String firstName, @NotNull String lastName, @NotNull String nationalCode, @NotNull String shebaCode, @NotNull String cardNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationalCode = nationalCode;
        this.shebaCode = shebaCode;
        this.cardNumber = cardNumber;
    }

    public RequestSetWalletUserInfo() {

    }

    @NotNull
    public String getFirstName() {
        return this.firstName;
    }

    @NotNull
    public String getLastName() {
        return this.lastName;
    }

    @NotNull
    public String getNationalCode() {
        return this.nationalCode;
    }

    @NotNull
    public String getShebaCode() {
        return this.shebaCode;
    }

    @NotNull
    public String getCardNumber() {
        return this.cardNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.firstName = values.getString(1);
        this.lastName = values.getString(2);
        this.nationalCode = values.getString(3);
        this.shebaCode = values.getString(4);
        this.cardNumber = values.getString(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before it is written. For example, a null shebaCode at field
        // 4 throws IOException after fields 1 to 3 are already in the writer.
        if (this.firstName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.firstName);
        if (this.lastName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.lastName);
        if (this.nationalCode == null) {
            throw new IOException();
        }
        writer.writeString(3, this.nationalCode);
        if (this.shebaCode == null) {
            throw new IOException();
        }
        writer.writeString(4, this.shebaCode);
        if (this.cardNumber == null) {
            throw new IOException();
        }
        writer.writeString(5, this.cardNumber);
    }

    @Override
    public String toString() {
        // No field values appear in the returned text, so the names, codes and card number stay
        // out of it.
        String res = "rpc SetWalletUserInfo{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
