/*
 * Holds a request for a page of a group's members: the group out-peer, a page size, a byte-array
 * cursor, an optional search string and an optional list of user ids, under tags 1 to 5. serialize
 * writes each present field under its tag and parse reads the same tags back.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a group's members after the cursor next, optionally matching query or limited to uids.
 */
public class RequestLoadMembers extends Request<ResponseLoadMembers> {

    public static final int HEADER = 0x3027;
    public static RequestLoadMembers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadMembers(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private int limit;
    /**
     * null means no cursor; serialize then leaves tag 3 out and parse reads it with optBytes.
     */
    private byte[] next;
    private String query;
    private List<Integer> uids;

    public RequestLoadMembers(ApiGroupOutPeer groupPeer, int limit, byte[] next, String query, List<Integer> uids) {
        this.groupPeer = groupPeer;
        this.limit = limit;
        this.next = next;
        this.query = query;
        this.uids = uids;
    }

    public RequestLoadMembers() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public int getLimit() {
        return this.limit;
    }

    public byte[] getNext() {
        return this.next;
    }

    public String getQuery() {
        return this.query;
    }

    public List<Integer> getUids() {
        return this.uids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.limit = values.getInt(2);
        this.next = values.optBytes(3);
        this.query = values.optString(4);
        this.uids = values.getRepeatedInt(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the group peer is required; a null one throws an IOException before anything is
        // written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeInt(2, this.limit);
        // next and query are written only when non-null; an empty array or an empty string is
        // still written.
        if (this.next != null) {
            writer.writeBytes(3, this.next);
        }
        if (this.query != null) {
            writer.writeString(4, this.query);
        }
        // uids go out as a repeated int under tag 5, matching getRepeatedInt in parse.
        writer.writeRepeatedInt(5, this.uids);
    }

    @Override
    public String toString() {
        // next is left out of the text; only the other four fields appear.
        String res = "rpc LoadMembers{";
        res += "groupPeer=" + this.groupPeer;
        res += ", limit=" + this.limit;
        res += ", query=" + this.query;
        res += ", uids=" + this.uids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
