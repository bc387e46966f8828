/*
 * Holds the reply to a completed web action as a single map value in Bser field 1. fromBytes
 * builds an empty instance and lets Bser.parse fill it through parse, while serialize writes the
 * map back.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMapValue;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseCompleteWebaction extends Response {

    public static final int HEADER = 0x7c;

    /**
     * The no-argument constructor leaves result null until parse runs, which is why it is used
     * here instead of the one-argument form.
     */
    public static ResponseCompleteWebaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCompleteWebaction(), data);
    }

    private ApiMapValue result;

    public ResponseCompleteWebaction(ApiMapValue result) {
        this.result = result;
    }

    public ResponseCompleteWebaction() {

    }

    public ApiMapValue getResult() {
        return this.result;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.result = values.getObj(1, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The map is required on output, so serializing an instance that was never parsed or given
        // a value throws an IOException.
        if (this.result == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.result);
    }

    @Override
    public String toString() {
        String res = "tuple CompleteWebaction{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
