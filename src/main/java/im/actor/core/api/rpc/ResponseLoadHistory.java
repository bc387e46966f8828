/*
 * Carries a page of messages as one RPC response in Bser form, together with users, groups, user
 * peers and group peers, a boolean and an optional byte array. Fields 1 to 5 are repeated objects.
 * Each is decoded by counting its entries, creating that many empty instances of the matching
 * class and passing them to getRepeatedObj. Field 6 is a boolean read with getBool, and field 7 is
 * read with optBytes. serialize writes the same seven numbers in the same order, and leaves out
 * only field 7, when zip is null.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of history with the users and groups it names; needMore is false after the last page. zip, when set, holds this whole response compressed.
 */
public class ResponseLoadHistory extends Response {

    public static final int HEADER = 0x3105;
    public static ResponseLoadHistory fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadHistory(), data);
    }

    private List<ApiMessageContainer> history;
    private List<ApiUser> users;
    private List<ApiGroup> groups;
    private List<ApiUserOutPeer> userPeers;
    private List<ApiGroupOutPeer> groupPeers;
    private boolean needMore;
    /**
     * The only field serialize may leave out.
     */
    private byte[] zip;

    public ResponseLoadHistory(List<ApiMessageContainer> history, List<ApiUser> users, List<ApiGroup> groups, List<ApiUserOutPeer> userPeers, List<ApiGroupOutPeer> groupPeers, boolean needMore, byte[] zip) {
        this.history = history;
        this.users = users;
        this.groups = groups;
        this.userPeers = userPeers;
        this.groupPeers = groupPeers;
        this.needMore = needMore;
        this.zip = zip;
    }

    public ResponseLoadHistory() {

    }

    public List<ApiMessageContainer> getHistory() {
        return this.history;
    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    public List<ApiUserOutPeer> getUserPeers() {
        return this.userPeers;
    }

    public List<ApiGroupOutPeer> getGroupPeers() {
        return this.groupPeers;
    }

    public boolean needMore() {
        return this.needMore;
    }

    public byte[] getZip() {
        return this.zip;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 gets one empty ApiMessageContainer per counted entry, so a page of 20 messages
        // yields 20 placeholders.
        List<ApiMessageContainer> _history = new ArrayList<ApiMessageContainer>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _history.add(new ApiMessageContainer());
        }
        this.history = values.getRepeatedObj(1, _history);
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(2, _users);
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(3, _groups);
        // Fields 4 and 5 hold ApiUserOutPeer and ApiGroupOutPeer entries, kept separate from the
        // full ApiUser and ApiGroup lists in fields 2 and 3.
        List<ApiUserOutPeer> _userPeers = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(4); i++) {
            _userPeers.add(new ApiUserOutPeer());
        }
        this.userPeers = values.getRepeatedObj(4, _userPeers);
        List<ApiGroupOutPeer> _groupPeers = new ArrayList<ApiGroupOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(5); i++) {
            _groupPeers.add(new ApiGroupOutPeer());
        }
        this.groupPeers = values.getRepeatedObj(5, _groupPeers);
        // needMore is a primitive, so it is false on an instance built with the no-argument
        // constructor and never parsed.
        this.needMore = values.getBool(6);
        this.zip = values.optBytes(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The five lists go out without null checks; only zip, tested below, is optional.
        writer.writeRepeatedObj(1, this.history);
        writer.writeRepeatedObj(2, this.users);
        writer.writeRepeatedObj(3, this.groups);
        writer.writeRepeatedObj(4, this.userPeers);
        writer.writeRepeatedObj(5, this.groupPeers);
        writer.writeBool(6, this.needMore);
        if (this.zip != null) {
            writer.writeBytes(7, this.zip);
        }
    }

    @Override
    public String toString() {
        // toString lists every field except zip.
        String res = "tuple LoadHistory{";
        res += "history=" + this.history;
        res += ", users=" + this.users;
        res += ", groups=" + this.groups;
        res += ", userPeers=" + this.userPeers;
        res += ", groupPeers=" + this.groupPeers;
        res += ", needMore=" + this.needMore;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
