/*
 * Encodes a permissions change for a group: the group peer in field 1 and a 64-bit permissions
 * value in field 2, answered by ResponseSeq. The value travels as a single long, written with
 * writeLong and read with getLong.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets a group's permission bits (GroupPermissions).
 */
public class RequestEditGroupPermissions extends Request<ResponseSeq> {

    public static final int HEADER = 0x302b;
    public static RequestEditGroupPermissions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupPermissions(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Bit field sent as one long. This code treats it as an opaque number and neither checks nor
     * masks any bits, so 0 is written like any other value.
     */
    private long permissions;

    public RequestEditGroupPermissions(ApiGroupOutPeer groupPeer, long permissions) {
        this.groupPeer = groupPeer;
        this.permissions = permissions;
    }

    public RequestEditGroupPermissions() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getPermissions() {
        return this.permissions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.permissions = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The group peer is the only required part. permissions is a primitive and is always
        // written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.permissions);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupPermissions{";
        res += "groupPeer=" + this.groupPeer;
        res += ", permissions=" + this.permissions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
