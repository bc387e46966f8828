/*
 * Carries a single boolean status in a response, read from and written to Bser field 1 and exposed
 * to Jackson under the name "status". fromBytes decodes raw bytes into a fresh instance through
 * parse.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseWalletStartAuthentication extends Response {

    public static final int HEADER = 0x42;
    public static ResponseWalletStartAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletStartAuthentication(), data);
    }

    /**
     * Holds false on an instance built with the no-arg constructor and not yet parsed.
     */
    private boolean status;

    public ResponseWalletStartAuthentication(boolean status) {
        this.status = status;
    }

    public ResponseWalletStartAuthentication() {

    }

    @JsonProperty("status")
    public boolean status() {
        return this.status;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.status = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Written unconditionally, since a primitive boolean cannot be null, so unlike string
        // payloads there is no check before the write.
        writer.writeBool(1, this.status);
    }

    @Override
    public String toString() {
        String res = "tuple WalletStartAuthentication{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
