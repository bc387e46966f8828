/*
 * Request message to delete the account, carrying a required code at Bser tag 1 and an optional
 * password at tag 2, with ResponseVoid as its reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestDeleteAccount extends Request<ResponseVoid> {

    public static final int HEADER = 0x5d;
    public static RequestDeleteAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDeleteAccount(), data);
    }

    private String code;

    private String password;

    public RequestDeleteAccount(String code, String password) {
        this.code = code;
        this.password = password;
    }

    public RequestDeleteAccount() {

    }

    public String getCode() {
        return this.code;
    }

    public String getPassword() {
        return this.password;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
        // The password is optional: serialize leaves tag 2 out when it is null, and here it is
        // read back with optString rather than getString.
        this.password = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code throws IOException before anything is written.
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
        // The text lists no fields, so neither the code nor the password appears in it.
        String res = "rpc DeleteAccount{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
