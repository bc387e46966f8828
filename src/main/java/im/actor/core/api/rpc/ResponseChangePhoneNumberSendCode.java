/*
 * Holds the reply to a phone number change code request: a single boolean, hasPassword, at Bser
 * tag 1. fromBytes runs Bser.parse on a blank instance, which reads the flag through parse, and
 * serialize writes it back under the same tag. getHeaderKey supplies HEADER to identify this
 * reply.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseChangePhoneNumberSendCode extends Response {

    public static ResponseChangePhoneNumberSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseChangePhoneNumberSendCode(), data);
    }

    public static final int HEADER = 0x5ed1;
    private boolean hasPassword;

    public ResponseChangePhoneNumberSendCode(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public ResponseChangePhoneNumberSendCode() {

    }

    /**
     * Jackson would not see hasPassword() as a property by its name alone, so the annotation names
     * the JSON field.
     */
    @JsonProperty("hasPassword")
    public boolean hasPassword() {
        return this.hasPassword;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads tag 1, the same tag serialize writes.
        this.hasPassword = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Always written, since a primitive cannot be null.
        writer.writeBool(1, this.hasPassword);
    }

    @Override
    public String toString() {
        String res = "tuple ChangePhoneNumberSendCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
