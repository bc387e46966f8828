/*
 * Holds a request for a page of dialogs, made of a long minDate and an int limit that serialize
 * writes and parse reads under tags 1 and 2.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Dialogs sorted by date, newest first, older than minDate (0 for the newest).
 */
public class RequestLoadDialogs extends Request<ResponseLoadDialogs> {

    public static final int HEADER = 0x300e;
    public static RequestLoadDialogs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadDialogs(), data);
    }

    private long minDate;
    private int limit;

    public RequestLoadDialogs(long minDate, int limit) {
        this.minDate = minDate;
        this.limit = limit;
    }

    public RequestLoadDialogs() {

    }

    public long getMinDate() {
        return this.minDate;
    }

    public int getLimit() {
        return this.limit;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Read with getLong and getInt from the same tags serialize uses; changing either tag on
        // one side only makes parse read the wrong value.
        this.minDate = values.getLong(1);
        this.limit = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are primitives and always written, so minDate 0 is sent as an explicit 0
        // rather than left out.
        writer.writeLong(1, this.minDate);
        writer.writeInt(2, this.limit);
    }

    @Override
    public String toString() {
        String res = "rpc LoadDialogs{";
        res += "minDate=" + this.minDate;
        res += ", limit=" + this.limit;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
