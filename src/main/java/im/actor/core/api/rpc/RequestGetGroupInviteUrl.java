/*
 * Holds a request for a group's invite link, whose only field is the group's out-peer under tag 1.
 * fromBytes starts from the no-argument constructor and lets parse fill the peer, while the other
 * constructor builds a request to send.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The invite link of a group.
 */
public class RequestGetGroupInviteUrl extends Request<ResponseInviteUrl> {

    public static final int HEADER = 0x3026;
    public static RequestGetGroupInviteUrl fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetGroupInviteUrl(), data);
    }

    private ApiGroupOutPeer groupPeer;

    public RequestGetGroupInviteUrl(ApiGroupOutPeer groupPeer) {
        this.groupPeer = groupPeer;
    }

    public RequestGetGroupInviteUrl() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer stops serialize with an IOException, so nothing is written for it.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
    }

    @Override
    public String toString() {
        String res = "rpc GetGroupInviteUrl{";
        res += "groupPeer=" + this.groupPeer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
