/*
 * Request carrying one new email string in field 1, with ResponseChangeEmailSendCode as its reply
 * type. fromBytes, parse and serialize all use that single field number.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangeEmailSendCode extends Request<ResponseChangeEmailSendCode> {

    public static final int HEADER = 0x5e3;
    public static RequestChangeEmailSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeEmailSendCode(), data);
    }

    private String newEmail;

    public RequestChangeEmailSendCode(@NotNull String newEmail) {
        this.newEmail = newEmail;
    }

    /**
     * Used by fromBytes. newEmail is null until parse sets it.
     */
    public RequestChangeEmailSendCode() {

    }

    @NotNull
    public String getNewEmail() {
        return this.newEmail;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.newEmail = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The email is required. serialize throws IOException when it is null instead of writing
        // an empty message.
        if (this.newEmail == null) {
            throw new IOException();
        }
        writer.writeString(1, this.newEmail);
    }

    @Override
    public String toString() {
        // Prints no fields, so the address does not appear in the returned string.
        String res = "rpc ChangeEmailSendCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
