/*
 * Holds a request to add a user to a group, made of the group's out-peer, a long rid and the
 * user's out-peer under tags 1, 2 and 3. serialize and parse use the same tags in the same order,
 * and fromBytes rebuilds a request from encoded bytes through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Adds a user to a group.
 */
public class RequestInviteUser extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x3021;
    public static RequestInviteUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestInviteUser(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * rid is a primitive long with no null case; it is written as given, 0 included.
     */
    private long rid;
    private ApiUserOutPeer user;

    public RequestInviteUser(ApiGroupOutPeer groupPeer, long rid, ApiUserOutPeer user) {
        this.groupPeer = groupPeer;
        this.rid = rid;
        this.user = user;
    }

    public RequestInviteUser() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiUserOutPeer getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
        this.user = values.getObj(3, new ApiUserOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The group peer is checked before it is written and the user peer only after the rid, so
        // a request with a null user fails after tags 1 and 2 have already been written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(3, this.user);
    }

    @Override
    public String toString() {
        String res = "rpc InviteUser{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += ", user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
