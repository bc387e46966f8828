/*
 * Request with ResponseVoid as its reply type carrying an old and a new password, both optional
 * strings in fields 1 and 2. Unlike the other string requests here, serialize has no required
 * field and no null check that throws.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.Nullable;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangePassword extends Request<ResponseVoid> {

    public static final int HEADER = 0x5ed;
    public static RequestChangePassword fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangePassword(), data);
    }

    private String oldPass;
    private String newPass;

    public RequestChangePassword(@Nullable String oldPass, @Nullable String newPass) {
        this.oldPass = oldPass;
        this.newPass = newPass;
    }

    public RequestChangePassword() {

    }

    @Nullable
    public String getOldPass() {
        return this.oldPass;
    }

    @Nullable
    public String getNewPass() {
        return this.newPass;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.oldPass = values.optString(1);
        this.newPass = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each value is written only when non-null. An instance from the no-argument constructor
        // therefore serializes to an empty message.
        if (this.oldPass != null) {
            writer.writeString(1, this.oldPass);
        }
        if (this.newPass != null) {
            writer.writeString(2, this.newPass);
        }
    }

    @Override
    public String toString() {
        // Only the name is printed, never the password values.
        String res = "rpc ChangePassword{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
