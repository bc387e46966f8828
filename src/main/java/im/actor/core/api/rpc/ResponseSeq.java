/*
 * Holds a sequence number in field 1 and an opaque state byte array in field 2. parse and
 * serialize move both between the object and Bser bytes, and fromBytes is the entry point from raw
 * data.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Answer that carries the sequence state after a change.
 */
public class ResponseSeq extends Response {

    public static final int HEADER = 0x48;
    public static ResponseSeq fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSeq(), data);
    }

    private int seq;
    private byte[] state;

    public ResponseSeq(int seq, byte[] state) {
        this.seq = seq;
        this.state = state;
    }

    public ResponseSeq() {

    }

    public int getSeq() {
        return this.seq;
    }

    public byte[] getState() {
        return this.state;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.state = values.getBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        // State is required, so a null array stops serialization with an IOException instead of
        // writing field 2, though field 1 has already gone to the writer.
        if (this.state == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.state);
    }

    @Override
    public String toString() {
        // The state bytes are left out of this text; only seq is shown.
        String res = "tuple Seq{";
        res += "seq=" + this.seq;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
