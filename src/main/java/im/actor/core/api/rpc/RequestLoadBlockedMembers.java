/*
 * Holds a request for the blocked users of a group, given by its out-peer under tag 1, with an
 * optional search string under tag 2. serialize and parse agree on these tags, and fromBytes
 * creates an empty instance that parse fills.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The users blocked in a group, optionally those matching query.
 */
public class RequestLoadBlockedMembers extends Request<ResponseLoadBlockedUsers> {

    public static final int HEADER = 0x3040;
    public static RequestLoadBlockedMembers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadBlockedMembers(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private String query;

    public RequestLoadBlockedMembers(ApiGroupOutPeer groupPeer, String query) {
        this.groupPeer = groupPeer;
        this.query = query;
    }

    public RequestLoadBlockedMembers() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public String getQuery() {
        return this.query;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // optString is used because tag 2 may be missing from the body.
        this.query = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is required; null aborts with an IOException.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // A null query is left out of the body, while an empty string is still written under tag
        // 2.
        if (this.query != null) {
            writer.writeString(2, this.query);
        }
    }

    @Override
    public String toString() {
        String res = "rpc LoadBlockedMembers{";
        res += "groupPeer=" + this.groupPeer;
        res += ", query=" + this.query;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
