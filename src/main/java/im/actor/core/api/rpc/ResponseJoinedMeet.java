/*
 * Wraps one optional string as an RPC response. parse reads field 1 with optString, and serialize
 * writes it only when it is not null, so an absent value travels as a missing field rather than an
 * error.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Data of the joined meet (JSON).
 */
public class ResponseJoinedMeet extends Response {

    public static final int HEADER = 0xa262;
    public static ResponseJoinedMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseJoinedMeet(), data);
    }

    private String meetData;

    public ResponseJoinedMeet(String meetData) {
        this.meetData = meetData;
    }

    public ResponseJoinedMeet() {

    }

    public String getMeetData() {
        return this.meetData;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.meetData = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null meetData is skipped instead of raising IOException, which leaves field 1 out of
        // the output.
        if (this.meetData != null) {
            writer.writeString(1, this.meetData);
        }
    }

    @Override
    public String toString() {
        String res = "tuple JoinedMeet{";
        res += "meetData=" + this.meetData;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
