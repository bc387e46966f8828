/*
 * Names a group and the member who is to take it over, answered with ResponseSeqDate. The group
 * peer and the new owner are both required and written as object fields 1 and 2. parse reads them
 * back into fresh empty instances of the same types from the same numbers.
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
 * Gives a group to another member.
 */
public class RequestTransferOwnership extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x302c;
    public static RequestTransferOwnership fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestTransferOwnership(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * A user peer, not a bare id, so serialize writes it as an object.
     */
    private ApiUserOutPeer newOwner;

    public RequestTransferOwnership(ApiGroupOutPeer groupPeer, ApiUserOutPeer newOwner) {
        this.groupPeer = groupPeer;
        this.newOwner = newOwner;
    }

    public RequestTransferOwnership() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public ApiUserOutPeer getNewOwner() {
        return this.newOwner;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.newOwner = values.getObj(2, new ApiUserOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each peer is checked just before its own write, so a null new owner throws after the
        // group peer was written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        if (this.newOwner == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.newOwner);
    }

    @Override
    public String toString() {
        String res = "rpc TransferOwnership{";
        res += "groupPeer=" + this.groupPeer;
        res += ", newOwner=" + this.newOwner;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
