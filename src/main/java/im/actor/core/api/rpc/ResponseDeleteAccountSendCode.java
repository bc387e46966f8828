/*
 * Reports whether the account has a password, in reply to the request for a delete-account code,
 * as a boolean in Bser field 1. fromBytes fills a blank instance through parse, and serialize
 * writes the flag back. The flag is a primitive, so it needs no null check and defaults to false.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseDeleteAccountSendCode extends Response {

    public static final int HEADER = 0x5e11;

    public static ResponseDeleteAccountSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseDeleteAccountSendCode(), data);
    }

    private boolean hasPassword;

    public ResponseDeleteAccountSendCode(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public ResponseDeleteAccountSendCode() {

    }

    /**
     * The accessor does not use the get or is form, so the annotation gives Jackson the JSON
     * property name explicitly.
     */
    @JsonProperty("hasPassword")
    public boolean hasPassword() {
        return this.hasPassword;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.hasPassword = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.hasPassword);
    }

    @Override
    public String toString() {
        String res = "tuple DeleteAccountSendCode{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
