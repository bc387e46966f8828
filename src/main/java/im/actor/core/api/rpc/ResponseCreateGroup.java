/*
 * Carries the result of creating a group: a sequence number, opaque state bytes, a date, the group
 * itself, and the users and user peers it refers to, each stored in a numbered Bser field.
 * fromBytes hands an empty instance to Bser.parse, which calls parse, and serialize writes the
 * same field numbers back. The field numbers do not follow declaration order: date is field 6,
 * while the group and the two lists take fields 3, 4 and 5.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseCreateGroup extends Response {

    public static final int HEADER = 0xd8;

    public static ResponseCreateGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateGroup(), data);
    }

    private int seq;
    private byte[] state;
    private long date;
    private ApiGroup group;
    private List<ApiUser> users;
    private List<ApiUserOutPeer> userPeers;

    public ResponseCreateGroup(int seq, byte[] state, long date, ApiGroup group, List<ApiUser> users, List<ApiUserOutPeer> userPeers) {
        this.seq = seq;
        this.state = state;
        this.date = date;
        this.group = group;
        this.users = users;
        this.userPeers = userPeers;
    }

    public ResponseCreateGroup() {

    }

    public int getSeq() {
        return this.seq;
    }

    public byte[] getState() {
        return this.state;
    }

    public long getDate() {
        return this.date;
    }

    public ApiGroup getGroup() {
        return this.group;
    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiUserOutPeer> getUserPeers() {
        return this.userPeers;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.state = values.getBytes(2);
        this.date = values.getLong(6);
        // Field 3 is decoded into the fresh ApiGroup passed in as the target object.
        this.group = values.getObj(3, new ApiGroup());
        // getRepeatedObj fills objects that already exist, so the list first gets one blank
        // ApiUser for each entry reported by getRepeatedCount(4). With no entries the list stays
        // empty.
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(4); i ++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(4, _users);
        List<ApiUserOutPeer> _userPeers = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(5); i ++) {
            _userPeers.add(new ApiUserOutPeer());
        }
        this.userPeers = values.getRepeatedObj(5, _userPeers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        // A null in state or group aborts with an IOException, but only after the earlier fields
        // have been handed to the writer. Field 1 is always written before the state check runs.
        if (this.state == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.state);
        writer.writeLong(6, this.date);
        if (this.group == null) {
            throw new IOException();
        }
        writer.writeObject(3, this.group);
        writer.writeRepeatedObj(4, this.users);
        writer.writeRepeatedObj(5, this.userPeers);
    }

    @Override
    public String toString() {
        String res = "tuple CreateGroup{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
