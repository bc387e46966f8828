/*
 * Names a group and a blocked user, answered with ResponseSeq. Both peers are required and written
 * as object fields 1 and 2. parse reads them back into fresh empty instances from the same
 * numbers.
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
 * Lets a user blocked in a group (kicked with block) join it again.
 */
public class RequestUnblockMember extends Request<ResponseSeq> {

    public static final int HEADER = 0x3041;
    public static RequestUnblockMember fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUnblockMember(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Required; serialize rejects a null user together with a null group.
     */
    private ApiUserOutPeer user;

    public RequestUnblockMember(ApiGroupOutPeer groupPeer, ApiUserOutPeer user) {
        this.groupPeer = groupPeer;
        this.user = user;
    }

    public RequestUnblockMember() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public ApiUserOutPeer getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.user = values.getObj(2, new ApiUserOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both peers are checked in one test before any write, so when either is null nothing at
        // all reaches the writer, unlike the classes that check each field just before writing it.
        if (this.groupPeer == null || this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeObject(2, this.user);
    }

    @Override
    public String toString() {
        String res = "rpc UnblockMember{";
        res += "groupPeer=" + this.groupPeer;
        res += ", user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
