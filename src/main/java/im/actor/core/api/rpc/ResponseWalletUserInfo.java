/*
 * Carries a wallet user's profile in a response: five required strings in Bser fields 1 to 5 and
 * an int status in field 6. parse reads them in field order, serialize writes them back under the
 * same numbers, and fromBytes decodes raw bytes into a new instance through parse. The header key
 * identifies the type to the parser.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class ResponseWalletUserInfo extends Response {

    public static final int HEADER = 0x92;
    public static ResponseWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletUserInfo(), data);
    }

    private String firstName;
    private String lastName;
    private String nationalCode;
    private String shebaCode;
    private String cardNumber;
    /**
     * Read and written as a plain int in field 6; the code gives its values no further meaning,
     * and it is 0 before parse.
     */
    private int status;

    /**
     * All five strings are marked not-null, matching serialize, which rejects a null in any of
     * them.
     */
    public ResponseWalletUserInfo(@NotNull String firstName, @NotNull String lastName, @NotNull String nationalCode, @NotNull String shebaCode, @NotNull String cardNumber, int status) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationalCode = nationalCode;
        this.shebaCode = shebaCode;
        this.cardNumber = cardNumber;
        this.status = status;
    }

    public ResponseWalletUserInfo() {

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

    public int getStatus() {
        return this.status;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field numbers must stay in step with serialize: 1 first name, 2 last name, 3 national
        // code, 4 sheba code, 5 card number, 6 status.
        this.firstName = values.getString(1);
        this.lastName = values.getString(2);
        this.nationalCode = values.getString(3);
        this.shebaCode = values.getString(4);
        this.cardNumber = values.getString(5);
        this.status = values.getInt(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each string is checked just before its own write, so a null in a later field, say
        // cardNumber, throws IOException only after fields 1 to 4 have already been handed to the
        // writer.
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
        writer.writeInt(6, this.status);
    }

    @Override
    public String toString() {
        String res = "tuple WalletUserInfo{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
