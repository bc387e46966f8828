/*
 * Holds a request naming users and groups by out-peer so their records can be loaded. Both lists
 * are encoded as repeated objects, users under tag 1 and groups under tag 2, and parse reads them
 * back from the same tags.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the users and groups with these ids.
 */
public class RequestGetReferencedEntitites extends Request<ResponseGetReferencedEntitites> {

    public static final int HEADER = 0x3002;
    public static RequestGetReferencedEntitites fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetReferencedEntitites(), data);
    }

    private List<ApiUserOutPeer> users;
    private List<ApiGroupOutPeer> groups;

    public RequestGetReferencedEntitites(List<ApiUserOutPeer> users, List<ApiGroupOutPeer> groups) {
        this.users = users;
        this.groups = groups;
    }

    public RequestGetReferencedEntitites() {

    }

    public List<ApiUserOutPeer> getUsers() {
        return this.users;
    }

    public List<ApiGroupOutPeer> getGroups() {
        return this.groups;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // parse first makes one empty ApiUserOutPeer per repeated tag-1 entry and passes that list
        // to getRepeatedObj; with three user entries the list holds three blank peers, and with
        // none it stays empty.
        List<ApiUserOutPeer> _users = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _users.add(new ApiUserOutPeer());
        }
        this.users = values.getRepeatedObj(1, _users);
        // Groups follow the same pattern under tag 2, using blank ApiGroupOutPeer objects.
        List<ApiGroupOutPeer> _groups = new ArrayList<ApiGroupOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _groups.add(new ApiGroupOutPeer());
        }
        this.groups = values.getRepeatedObj(2, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Users are written before groups, matching the tag order parse reads.
        writer.writeRepeatedObj(1, this.users);
        writer.writeRepeatedObj(2, this.groups);
    }

    @Override
    public String toString() {
        String res = "rpc GetReferencedEntitites{";
        res += "users=" + this.users;
        res += ", groups=" + this.groups;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
