/*
 * Carries one group and a list of users as an RPC response, encoded in Bser with the group under
 * field 1 and the users under field 2. parse and serialize must keep these numbers paired for the
 * data to round-trip. fromBytes passes a fresh instance and the bytes to Bser.parse.
 */
package im.actor.core.api.rpc;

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
 * The joined group.
 */
public class ResponseJoinGroup extends Response {

    public static final int HEADER = 0x3107;
    public static ResponseJoinGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseJoinGroup(), data);
    }

    private ApiGroup group;
    private List<ApiUser> users;

    public ResponseJoinGroup(ApiGroup group, List<ApiUser> users) {
        this.group = group;
        this.users = users;
    }

    public ResponseJoinGroup() {

    }

    public ApiGroup getGroup() {
        return this.group;
    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiGroup is handed to getObj for field 1, and whatever it returns is stored.
        this.group = values.getObj(1, new ApiGroup());
        // One empty ApiUser is created for each entry counted under field 2, giving getRepeatedObj
        // an instance of the right type for each. With a count of zero the list passed is empty.
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(2, _users);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only group is checked: a null group throws IOException, while users goes straight to
        // writeRepeatedObj.
        if (this.group == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.group);
        writer.writeRepeatedObj(2, this.users);
    }

    @Override
    public String toString() {
        String res = "tuple JoinGroup{";
        res += "group=" + this.group;
        res += ", users=" + this.users;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
