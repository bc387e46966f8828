/*
 * Carries one int in Bser field 1 as a general numeric response. fromBytes builds it from bytes
 * starting with the empty constructor, and parse reads the value. serialize writes it back, and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A single number (e.g. a count).
 */
public class ResponseInt extends Response {

    public static final int HEADER = 0x4a;
    public static ResponseInt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseInt(), data);
    }

    private int value;

    public ResponseInt(int value) {
        this.value = value;
    }

    public ResponseInt() {

    }

    public int getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A primitive needs no null check and is always written; an instance that was never set or
        // parsed writes 0.
        writer.writeInt(1, this.value);
    }

    @Override
    public String toString() {
        String res = "tuple Int{";
        res += "value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
