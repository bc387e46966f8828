/*
 * Encodes a short-name change for a group: the group peer in required field 1 and the name in
 * optional field 2, answered by ResponseSeq. A null name is sent by leaving field 2 out, which is
 * how the clearing case named in the class comment reaches the wire.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets or clears a group's short name (its public address).
 */
public class RequestEditGroupShortName extends Request<ResponseSeq> {

    public static final int HEADER = 0x302a;
    public static RequestEditGroupShortName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupShortName(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Null when the name is to be cleared. No length or character rules are applied here.
     */
    private String shortName;

    public RequestEditGroupShortName(ApiGroupOutPeer groupPeer, String shortName) {
        this.groupPeer = groupPeer;
        this.shortName = shortName;
    }

    public RequestEditGroupShortName() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public String getShortName() {
        return this.shortName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.shortName = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Skipping field 2 for null keeps the request encodable without the name, and parse reads
        // the field back with optString.
        if (this.shortName != null) {
            writer.writeString(2, this.shortName);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupShortName{";
        res += "groupPeer=" + this.groupPeer;
        res += ", shortName=" + this.shortName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
