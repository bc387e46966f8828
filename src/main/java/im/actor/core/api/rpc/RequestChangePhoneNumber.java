/*
 * Request with ResponseVoid as its reply type that sends a required code in field 1 and an
 * optional password in field 2. It uses the same layout as the email-change request: getString and
 * optString in parse, plus a null check on the code and a conditional write of the password in
 * serialize.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangePhoneNumber extends Request<ResponseVoid> {

    public static final int HEADER = 0x5ef;
    public static RequestChangePhoneNumber fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangePhoneNumber(), data);
    }

    private String code;
    private String password;

    public RequestChangePhoneNumber(@NotNull String code, @Nullable String password) {
        this.code = code;
        this.password = password;
    }

    public RequestChangePhoneNumber() {

    }

    @NotNull
    public String getCode() {
        return this.code;
    }

    @Nullable
    public String getPassword() {
        return this.password;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
        this.password = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code aborts with IOException. The password is skipped when null, so both a
        // code-only message and a code-plus-password message are valid output.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        if (this.password != null) {
            writer.writeString(2, this.password);
        }
    }

    @Override
    public String toString() {
        // Prints only the name; code and password are left out.
        String res = "rpc ChangePhoneNumber{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
