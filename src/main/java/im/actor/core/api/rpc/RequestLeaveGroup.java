/*
 * Holds a request to leave a group, carrying the group's out-peer, a long rid and a delete flag
 * under tags 1, 2 and 3. serialize writes them in that order and parse reads the same tags, so
 * changing a tag number in one method without the other makes parse read the wrong fields.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Leaves a group; delete also removes it from my dialogs.
 */
public class RequestLeaveGroup extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x3023;
    public static RequestLeaveGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLeaveGroup(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private long rid;
    private boolean delete;

    public RequestLeaveGroup(ApiGroupOutPeer groupPeer, long rid, boolean delete) {
        this.groupPeer = groupPeer;
        this.rid = rid;
        this.delete = delete;
    }

    public RequestLeaveGroup() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getRid() {
        return this.rid;
    }

    public boolean getDelete() {
        return this.delete;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
        this.delete = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the group peer can be null; a missing one throws an IOException before anything is
        // written, while rid and delete are primitives written as they stand, zero and false
        // included.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
        writer.writeBool(3, this.delete);
    }

    @Override
    public String toString() {
        String res = "rpc LeaveGroup{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += ", delete=" + this.delete;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
