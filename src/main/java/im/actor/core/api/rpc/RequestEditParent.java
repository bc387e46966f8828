/*
 * Encodes moving a group under another group: the group peer in required field 1, then an optional
 * int parent id in field 2 and an optional boolean access flag in field 3, answered by
 * ResponseSeq. The optional fields use boxed Integer and Boolean so that null can mean "not sent".
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Moves a group under a parent group (network, organ), or to the top when absent.
 */
public class RequestEditParent extends Request<ResponseSeq> {

    public static final int HEADER = 0x302d;
    public static RequestEditParent fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditParent(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Null leaves out field 2, which is the move-to-top case. A non-null value is unboxed into
     * writeInt.
     */
    private Integer parentId;
    /**
     * Boxed so that "unset" is distinct from false. Null omits field 3, and parse reads that field
     * with optBool.
     */
    private Boolean accessInParent;

    public RequestEditParent(ApiGroupOutPeer groupPeer, Integer parentId, Boolean accessInParent) {
        this.groupPeer = groupPeer;
        this.parentId = parentId;
        this.accessInParent = accessInParent;
    }

    public RequestEditParent() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public Boolean getAccessInParent() {
        return this.accessInParent;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.parentId = values.optInt(2);
        this.accessInParent = values.optBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Each optional field is written on its own, so a parent id can be sent without an access
        // flag and the reverse. Only the peer check can throw.
        if (this.parentId != null) {
            writer.writeInt(2, this.parentId);
        }
        if (this.accessInParent != null) {
            writer.writeBool(3, this.accessInParent);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditParent{";
        res += "groupPeer=" + this.groupPeer;
        res += ", parentId=" + this.parentId;
        res += ", accessInParent=" + this.accessInParent;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
