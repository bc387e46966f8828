/*
 * Carries a search answer of two lists, users in field 1 and groups in field 2, to and from the
 * Bser wire form. fromBytes hands a blank instance and the bytes to Bser.parse, and parse fills
 * both lists. serialize writes them back under the same field numbers, and getHeaderKey returns
 * HEADER to tag the message type.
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
 * Users and groups found.
 */
public class ResponseSearchPeer extends Response {

    public static final int HEADER = 0x3102;
    public static ResponseSearchPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSearchPeer(), data);
    }

    private List<ApiUser> users;
    private List<ApiGroup> groups;

    public ResponseSearchPeer(List<ApiUser> users, List<ApiGroup> groups) {
        this.users = users;
        this.groups = groups;
    }

    public ResponseSearchPeer() {

    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Bser fills repeated objects into instances the caller supplies, so one blank ApiUser is
        // added per entry counted in field 1. With 3 entries the list holds 3 blanks before
        // getRepeatedObj fills them, and with none it stays empty.
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(1, _users);
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(2, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.users);
        writer.writeRepeatedObj(2, this.groups);
    }

    @Override
    public String toString() {
        String res = "tuple SearchPeer{";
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
