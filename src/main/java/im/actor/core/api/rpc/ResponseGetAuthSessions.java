/*
 * Carries one int count in Bser field 1 of a response. fromBytes builds an instance from bytes
 * starting from the empty constructor, and parse reads the count. serialize writes it back and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Number of sessions open for the account.
 */
public class ResponseGetAuthSessions extends Response {

    public static final int HEADER = 0x51;
    public static ResponseGetAuthSessions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetAuthSessions(), data);
    }

    private int count;

    public ResponseGetAuthSessions(int count) {
        this.count = count;
    }

    public ResponseGetAuthSessions() {

    }

    public int getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.count = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // No null check is needed because count is a primitive. It is always written, as 0 if it
        // was never set.
        writer.writeInt(1, this.count);
    }

    @Override
    public String toString() {
        String res = "tuple GetAuthSessions{";
        res += "count=" + this.count;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
