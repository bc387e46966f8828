/*
 * Request with ResponseVoid as its reply type that sends a code and a new password, both required
 * strings in fields 1 and 2. The constructor, parse and serialize keep the same field order.
 * fromBytes rebuilds an instance through Bser.parse.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangeForgetPassword extends Request<ResponseVoid> {

    public static final int HEADER = 0x5e6;
    public static RequestChangeForgetPassword fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeForgetPassword(), data);
    }

    private String code;
    private String newPassword;

    public RequestChangeForgetPassword(@NotNull String code, @NotNull String newPassword) {
        this.code = code;
        this.newPassword = newPassword;
    }

    public RequestChangeForgetPassword() {

    }

    @NotNull
    public String getCode() {
        return this.code;
    }

    @NotNull
    public String getNewPassword() {
        return this.newPassword;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
        this.newPassword = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before it is written. A null code throws before anything is
        // written, while a null newPassword throws after field 1 has already gone to the writer.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        if (this.newPassword == null) {
            throw new IOException();
        }
        writer.writeString(2, this.newPassword);
    }

    @Override
    public String toString() {
        // Neither the code nor the new password is included in this text.
        String res = "rpc ChangeForgetPassword{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
