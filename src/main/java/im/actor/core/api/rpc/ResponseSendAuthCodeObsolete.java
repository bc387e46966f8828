/*
 * Holds an RPC response made of a string hash and a boolean flag, encoded in the Bser binary
 * format. fromBytes hands a blank instance to Bser.parse, which fills it through parse: field 1
 * goes to smsHash and field 2 to isRegistered. serialize writes the same fields in the same order,
 * and getHeaderKey returns HEADER so the response type can be identified.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseSendAuthCodeObsolete extends Response {

    public static final int HEADER = 0x2;
    public static ResponseSendAuthCodeObsolete fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSendAuthCodeObsolete(), data);
    }

    private String smsHash;
    private boolean isRegistered;

    public ResponseSendAuthCodeObsolete(@NotNull String smsHash, boolean isRegistered) {
        this.smsHash = smsHash;
        this.isRegistered = isRegistered;
    }

    public ResponseSendAuthCodeObsolete() {

    }

    @NotNull
    public String getSmsHash() {
        return this.smsHash;
    }

    /**
     * The explicit Jackson name keeps the JSON key as isRegistered. Without it, Jackson would
     * derive "registered" from this is-prefixed boolean getter.
     */
    @JsonProperty(value = "isRegistered")
    public boolean isRegistered() {
        return this.isRegistered;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.smsHash = values.getString(1);
        this.isRegistered = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // smsHash is required. An instance made by the no-argument constructor and never parsed
        // fails here before anything is written.
        if (this.smsHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.smsHash);
        writer.writeBool(2, this.isRegistered);
    }

    @Override
    public String toString() {
        String res = "tuple SendAuthCodeObsolete{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
