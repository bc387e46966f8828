/*
 * Encodes a change to a group's about text as three numbered fields: the group peer, a long rid
 * and the optional text. The reply type is ResponseSeqDate. fromBytes fills an empty instance
 * through parse, and serialize writes fields 1 to 3 in that order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes a group's about text.
 */
public class RequestEditGroupAbout extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x301e;
    public static RequestEditGroupAbout fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAbout(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Random id sent as field 2. As a primitive long it defaults to 0 and is always written.
     */
    private long rid;
    private String about;

    public RequestEditGroupAbout(ApiGroupOutPeer groupPeer, long rid, String about) {
        this.groupPeer = groupPeer;
        this.rid = rid;
        this.about = about;
    }

    public RequestEditGroupAbout() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getRid() {
        return this.rid;
    }

    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
        this.about = values.optString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the group is required. A missing peer aborts with IOException before anything is
        // written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
        // A null about leaves out field 3 instead of failing, and parse reads that field with
        // optString.
        if (this.about != null) {
            writer.writeString(3, this.about);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAbout{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += ", about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
