/*
 * Encodes a change to a group's avatar: the group peer, a long rid and the uploaded file location
 * in fields 1 to 3. The reply type is ResponseEditAvatar, the same reply as the personal avatar
 * request. parse rebuilds both object fields by passing fresh instances to values.getObj.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets a group's avatar from an uploaded picture.
 */
public class RequestEditGroupAvatar extends Request<ResponseEditAvatar> {

    public static final int HEADER = 0x301f;
    public static RequestEditGroupAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAvatar(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Random id for the change, written as field 2 with no check.
     */
    private long rid;
    private ApiFileLocation fileLocation;

    public RequestEditGroupAvatar(ApiGroupOutPeer groupPeer, long rid, ApiFileLocation fileLocation) {
        this.groupPeer = groupPeer;
        this.rid = rid;
        this.fileLocation = fileLocation;
    }

    public RequestEditGroupAvatar() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.rid = values.getLong(2);
        this.fileLocation = values.getObj(3, new ApiFileLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both object fields are required, but each check sits just before its own write. When
        // fileLocation is null, the IOException is therefore thrown after fields 1 and 2 have
        // already been passed to the writer.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeLong(2, this.rid);
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(3, this.fileLocation);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAvatar{";
        res += "groupPeer=" + this.groupPeer;
        res += ", rid=" + this.rid;
        res += ", fileLocation=" + this.fileLocation;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
