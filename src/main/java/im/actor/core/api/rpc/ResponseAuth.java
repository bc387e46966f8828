/*
 * Holds the result of an auth call: a user object in Bser field 1 and a token string in field 2.
 * fromBytes parses into an empty instance, serialize requires both fields, and getHeaderKey
 * returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Result of a successful sign-in: the user and the token a new connection presents.
 */
public class ResponseAuth extends Response {

    public static final int HEADER = 0x5;
    public static ResponseAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseAuth(), data);
    }

    private ApiUser user;
    private String token;

    public ResponseAuth(ApiUser user, String token) {
        this.user = user;
        this.token = token;
    }

    public ResponseAuth() {

    }

    public ApiUser getUser() {
        return this.user;
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.user = values.getObj(1, new ApiUser());
        this.token = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before it is written, so a null token fails only after the
        // user has already gone into the writer.
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.user);
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(2, this.token);
    }

    @Override
    public String toString() {
        String res = "tuple Auth{";
        res += "user=" + this.user;
        // The token's value is masked. A set token prints as three asterisks and an unset one as
        // null, so the text shows only whether a token exists.
        res += ", token=" + (this.token != null ? "***" : "null");
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
