/*
 * Encodes a group rename: the group peer, a long rid and the new title in fields 1 to 3, answered
 * by ResponseSeqDate. The about-text request has the same layout, but here the title is required
 * in both directions: parse reads it with getString and serialize refuses a null.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Renames a group.
 */
public class RequestEditGroupTitle extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x301d;
    public static RequestEditGroupTitle fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupTitle(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Random id for the rename, always written as field 2.
     */
    private long rid;
    private String title;

    public RequestEditGroupTitle(ApiGroupOutPeer groupPeer, long rid, String title) {
        this.groupPeer = groupPeer;
        this.rid = rid;
        this.title = title;
    }

    public RequestEditGroupTitle() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getRid() {
        return this.rid;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
        this.title = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
        // This check runs after fields 1 and 2 have been passed to the writer, so a null title
        // raises IOException only once those are written. An empty string is not null, so it
        // passes.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(3, this.title);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupTitle{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += ", title=" + this.title;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
