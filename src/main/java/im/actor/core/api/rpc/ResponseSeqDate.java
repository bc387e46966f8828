/*
 * Adds a server date in field 3 to the seq and state pair. parse reads fields 1 to 3 in order and
 * serialize writes them in the same order, while fromBytes turns raw bytes into an instance
 * through Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Answer with the sequence state and the server date of the change.
 */
public class ResponseSeqDate extends Response {

    public static final int HEADER = 0x49;
    public static ResponseSeqDate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSeqDate(), data);
    }

    private int seq;
    private byte[] state;
    /**
     * Date of the change as a long; it is 0 on a blank instance until parse sets it.
     */
    private long date;

    public ResponseSeqDate(int seq, byte[] state, long date) {
        this.seq = seq;
        this.state = state;
        this.date = date;
    }

    public ResponseSeqDate() {

    }

    public int getSeq() {
        return this.seq;
    }

    public byte[] getState() {
        return this.state;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.state = values.getBytes(2);
        this.date = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        // A null state is refused with an IOException, so the date in field 3 is never written for
        // such an instance.
        if (this.state == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.state);
        writer.writeLong(3, this.date);
    }

    @Override
    public String toString() {
        // Only seq and date appear in the text; the state array is omitted.
        String res = "tuple SeqDate{";
        res += "seq=" + this.seq;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
