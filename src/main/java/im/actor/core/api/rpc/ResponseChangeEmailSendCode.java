/*
 * Holds the reply to an email change code request: one boolean, hasPassword, carried at Bser tag
 * 1. fromBytes hands a blank instance to Bser.parse, which sets the flag through parse, and
 * serialize writes it back under the same tag. getHeaderKey returns HEADER to identify the reply.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseChangeEmailSendCode extends Response {

    public static ResponseChangeEmailSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseChangeEmailSendCode(), data);
    }

    public static final int HEADER = 0x5e31;
    private boolean hasPassword;

    public ResponseChangeEmailSendCode(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public ResponseChangeEmailSendCode() {

    }

    /**
     * The accessor does not use the get or is prefix, so the Jackson annotation gives the JSON
     * property its name.
     */
    @JsonProperty("hasPassword")
    public boolean hasPassword() {
        return this.hasPassword;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The tag must match the one used in serialize.
        this.hasPassword = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A primitive boolean needs no null check and is always written, false included.
        writer.writeBool(1, this.hasPassword);
    }

    @Override
    public String toString() {
        String res = "tuple ChangeEmailSendCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
