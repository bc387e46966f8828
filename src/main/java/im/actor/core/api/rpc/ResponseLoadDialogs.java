/*
 * Carries three lists as an RPC response: groups under Bser field 1, users under field 2 and
 * dialogs under field 3. Each list is decoded the same way: count the entries for its field,
 * create that many empty objects of its type, and hand them to getRepeatedObj. serialize writes
 * the three lists in the same field order. The field numbers in parse and serialize must stay
 * paired for the data to round-trip.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiDialog;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of dialogs with the users and groups they name.
 */
public class ResponseLoadDialogs extends Response {

    public static final int HEADER = 0x3104;
    public static ResponseLoadDialogs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadDialogs(), data);
    }

    private List<ApiGroup> groups;
    private List<ApiUser> users;
    private List<ApiDialog> dialogs;

    public ResponseLoadDialogs(List<ApiGroup> groups, List<ApiUser> users, List<ApiDialog> dialogs) {
        this.groups = groups;
        this.users = users;
        this.dialogs = dialogs;
    }

    public ResponseLoadDialogs() {

    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiDialog> getDialogs() {
        return this.dialogs;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 holds groups, so for a count of 2 this list receives two new ApiGroup instances
        // before it is passed to getRepeatedObj.
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(1, _groups);
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(2, _users);
        // Dialogs use field 3, and each placeholder list must be built from the class that its
        // field holds.
        List<ApiDialog> _dialogs = new ArrayList<ApiDialog>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _dialogs.add(new ApiDialog());
        }
        this.dialogs = values.getRepeatedObj(3, _dialogs);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // No list is null-checked; each is passed to writeRepeatedObj as it stands, in field order
        // 1, 2, 3.
        writer.writeRepeatedObj(1, this.groups);
        writer.writeRepeatedObj(2, this.users);
        writer.writeRepeatedObj(3, this.dialogs);
    }

    @Override
    public String toString() {
        String res = "tuple LoadDialogs{";
        res += "groups=" + this.groups;
        res += ", users=" + this.users;
        res += ", dialogs=" + this.dialogs;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
