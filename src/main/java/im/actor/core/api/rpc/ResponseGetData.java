/*
 * Carries an optional string in Bser field 1. parse reads it with optString, and serialize writes
 * it only when it is non-null, so a null data leaves field 1 out of the output. getHeaderKey
 * returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Raw group data as a JSON string.
 */
public class ResponseGetData extends Response {

    public static final int HEADER = 0xd81;
    public static ResponseGetData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetData(), data);
    }

    private String data;

    public ResponseGetData(String data) {
        this.data = data;
    }

    public ResponseGetData() {

    }

    public String getData() {
        return this.data;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.data = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null value is not an error here, unlike the required fields of the other messages; the
        // field is simply skipped.
        if (this.data != null) {
            writer.writeString(1, this.data);
        }
    }

    @Override
    public String toString() {
        String res = "tuple GetData{";
        res += "data=" + this.data;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
