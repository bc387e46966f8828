/*
 * Encodes the list of reaction codes for a group: the group peer in field 1 and a repeated string
 * field 2, answered by ResponseSeq. fromBytes fills an empty instance through parse, and serialize
 * writes the two fields in the same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the reaction codes allowed in a group.
 */
public class RequestEditGroupReactions extends Request<ResponseSeq> {

    public static final int HEADER = 0x302e;
    public static RequestEditGroupReactions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupReactions(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Reaction codes as strings. The list is stored and returned by reference, with no check for
     * empty entries or duplicates.
     */
    private List<String> reactions;

    public RequestEditGroupReactions(ApiGroupOutPeer groupPeer, List<String> reactions) {
        this.groupPeer = groupPeer;
        this.reactions = reactions;
    }

    public RequestEditGroupReactions() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public List<String> getReactions() {
        return this.reactions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.reactions = values.getRepeatedString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the peer is checked. reactions is handed to writeRepeatedString without any check
        // of its own.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeRepeatedString(2, this.reactions);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupReactions{";
        res += "groupPeer=" + this.groupPeer;
        res += ", reactions=" + this.reactions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
