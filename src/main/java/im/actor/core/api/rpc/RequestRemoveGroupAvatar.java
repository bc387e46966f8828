/*
 * Names a group by its group peer and carries a long rid, answered with ResponseSeqDate. serialize
 * requires the group peer and writes it as object field 1, then rid as field 2. parse reads both
 * from the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Removes a group's avatar.
 */
public class RequestRemoveGroupAvatar extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x3020;
    public static RequestRemoveGroupAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveGroupAvatar(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Long random id sent next to the group; nothing checks its value.
     */
    private long rid;

    public RequestRemoveGroupAvatar(ApiGroupOutPeer groupPeer, long rid) {
        this.groupPeer = groupPeer;
        this.rid = rid;
    }

    public RequestRemoveGroupAvatar() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Without a group peer there is nothing to address, so IOException is thrown before any
        // field is written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
    }

    @Override
    public String toString() {
        String res = "rpc RemoveGroupAvatar{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
