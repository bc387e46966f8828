/*
 * Request with ResponseVoid as its reply type that sends a code in field 1 and an optional
 * password in field 2. parse uses getString for the code and optString for the password. This
 * matches serialize, which checks the code and writes the password only when it is present.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangeEmail extends Request<ResponseVoid> {

    public static final int HEADER = 0x5e4;
    public static RequestChangeEmail fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeEmail(), data);
    }

    private String code;
    private String password;

    public RequestChangeEmail(@NotNull String code, @Nullable String password) {
        this.code = code;
        this.password = password;
    }

    public RequestChangeEmail() {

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
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        // A null password leaves field 2 out entirely, so a code with no password produces a
        // single-field message.
        if (this.password != null) {
            writer.writeString(2, this.password);
        }
    }

    @Override
    public String toString() {
        // Only the request name is printed; code and password are not included in the returned
        // text.
        String res = "rpc ChangeEmail{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
