/*
 * Represents a request without fields that is answered by ResponseTeamsList. Neither parse nor
 * serialize reads or writes any value, so every instance is interchangeable, and HEADER, returned
 * by getHeaderKey, is all that identifies it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestLoadOwnTeams extends Request<ResponseTeamsList> {

    public static RequestLoadOwnTeams fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadOwnTeams(), data);
    }

    public static final int HEADER = 0xa01;
    public RequestLoadOwnTeams() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc LoadOwnTeams{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
