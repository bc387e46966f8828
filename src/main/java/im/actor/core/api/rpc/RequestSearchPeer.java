/*
 * Carries one search string as a request answered with ResponseSearchPeer. The query is the only
 * field, written as string field 1 and read back from the same number. A null query stops
 * serialize with IOException.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Finds users (by name, nick or phone) and public groups (by title or short name).
 */
public class RequestSearchPeer extends Request<ResponseSearchPeer> {

    public static final int HEADER = 0x3007;
    public static RequestSearchPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSearchPeer(), data);
    }

    private String query;

    public RequestSearchPeer(String query) {
        this.query = query;
    }

    public RequestSearchPeer() {

    }

    public String getQuery() {
        return this.query;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.query = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // An empty string passes this check and is written; only null is rejected.
        if (this.query == null) {
            throw new IOException();
        }
        writer.writeString(1, this.query);
    }

    @Override
    public String toString() {
        String res = "rpc SearchPeer{";
        res += "query=" + this.query;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
