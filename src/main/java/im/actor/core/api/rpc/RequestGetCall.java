/*
 * Encodes a lookup of a call by its long id in field 1, with ResponseGetCall as the reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Asks for a running 1:1 call by its id (the date its meet was started, as a call push names it):
 * field 1.
 */
public class RequestGetCall extends Request<ResponseGetCall> {

    public static RequestGetCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetCall(), data);
    }

    public static final int HEADER = 0xa254;
    /**
     * Primitive, so an instance built with the empty constructor and never parsed serializes a
     * callId of 0.
     */
    private long callId;

    public RequestGetCall(long callId) {
        this.callId = callId;
    }

    public RequestGetCall() {

    }

    public long getCallId() {
        return this.callId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // No null check is possible here. The id is always written, and parse reads it back with
        // getLong.
        writer.writeLong(1, this.callId);
    }

    @Override
    public String toString() {
        String res = "rpc GetCall{";
        res += "callId=" + this.callId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
