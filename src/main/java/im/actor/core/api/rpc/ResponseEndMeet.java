/*
 * Represents an empty reply to ending a meet. It has no fields, so parse reads nothing and
 * serialize writes nothing, and only the header key identifies it. fromBytes still passes the
 * bytes through Bser.parse on a blank instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseEndMeet extends Response {

    public static final int HEADER = 0xa261;

    public static ResponseEndMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseEndMeet(), data);
    }

    public ResponseEndMeet() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "tuple EndMeet{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
