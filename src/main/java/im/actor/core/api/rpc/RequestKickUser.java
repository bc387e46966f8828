/*
 * Holds a request to remove a user from a group: the group out-peer, a long rid, the user out-peer
 * and a block flag under tags 1 to 4. Its layout matches RequestInviteUser's for the first three
 * tags, with the flag added as tag 4; serialize writes the tags in that order and parse reads the
 * same ones back.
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
 * Removes a user from a group; block also keeps them from joining again.
 */
public class RequestKickUser extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x3022;
    public static RequestKickUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestKickUser(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private long rid;
    private ApiUserOutPeer user;
    private boolean block;

    public RequestKickUser(ApiGroupOutPeer groupPeer, long rid, ApiUserOutPeer user, boolean block) {
        this.groupPeer = groupPeer;
        this.rid = rid;
        this.user = user;
        this.block = block;
    }

    public RequestKickUser() {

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

    public boolean getBlock() {
        return this.block;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
        this.user = values.getObj(3, new ApiUserOutPeer());
        this.block = values.getBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both peers are required and each is checked just before its own write, so a null user
        // throws only after tags 1 and 2 are written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(3, this.user);
        // block is always written, so false goes out as an explicit value rather than being left
        // out.
        writer.writeBool(4, this.block);
    }

    @Override
    public String toString() {
        String res = "rpc KickUser{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += ", user=" + this.user;
        res += ", block=" + this.block;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
