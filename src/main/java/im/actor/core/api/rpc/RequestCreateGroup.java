/*
 * Builds the create-group request and converts it to and from Bser under tags 1 to 7. The rid,
 * title, member list and group type are written every time; parent id, copy settings and ext are
 * written only when set. The group type travels as its int value through getValue and comes back
 * through ApiGroupType.parse. The reply type is ResponseCreateGroup.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group of a type with members; rid is the client's random id of the request.
 */
public class RequestCreateGroup extends Request<ResponseCreateGroup> {

    /**
     * Value that getHeaderKey returns for this request type.
     */
    public static final int HEADER = 0x301c;
    public static RequestCreateGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateGroup(), data);
    }

    private long rid;
    private String title;
    private List<ApiUserOutPeer> users;
    private ApiGroupType groupType;
    private Integer parentId;
    private ApiCopyGroup copy;
    private ApiMapValue ext;

    public RequestCreateGroup(long rid, String title, List<ApiUserOutPeer> users, ApiGroupType groupType, Integer parentId, ApiCopyGroup copy, ApiMapValue ext) {
        this.rid = rid;
        this.title = title;
        this.users = users;
        this.groupType = groupType;
        this.parentId = parentId;
        this.copy = copy;
        this.ext = ext;
    }

    public RequestCreateGroup() {

    }

    public long getRid() {
        return this.rid;
    }

    public String getTitle() {
        return this.title;
    }

    public List<ApiUserOutPeer> getUsers() {
        return this.users;
    }

    public ApiGroupType getGroupType() {
        return this.groupType;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public ApiCopyGroup getCopy() {
        return this.copy;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rid = values.getLong(1);
        this.title = values.getString(2);
        // A list of blank targets is built first, one per entry that getRepeatedCount reports
        // under tag 3, and is then handed to getRepeatedObj. With three members on the wire, the
        // loop adds three blank peers.
        List<ApiUserOutPeer> _users = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _users.add(new ApiUserOutPeer());
        }
        this.users = values.getRepeatedObj(3, _users);
        this.groupType = ApiGroupType.parse(values.getInt(4));
        this.parentId = values.optInt(5);
        this.copy = values.optObj(6, new ApiCopyGroup());
        this.ext = values.optObj(7, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // rid is written before the title check, so a null title throws after tag 1 is in the
        // writer. A null groupType likewise throws after tags 1 to 3 are written.
        writer.writeLong(1, this.rid);
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(2, this.title);
        writer.writeRepeatedObj(3, this.users);
        if (this.groupType == null) {
            throw new IOException();
        }
        writer.writeInt(4, this.groupType.getValue());
        // parentId is a boxed Integer so that null can mean no parent; only a non-null value
        // produces tag 5.
        if (this.parentId != null) {
            writer.writeInt(5, this.parentId);
        }
        if (this.copy != null) {
            writer.writeObject(6, this.copy);
        }
        if (this.ext != null) {
            writer.writeObject(7, this.ext);
        }
    }

    @Override
    public String toString() {
        // The users list prints through List.toString, so each member appears through its own
        // toString.
        String res = "rpc CreateGroup{";
        res += "rid=" + this.rid;
        res += ", title=" + this.title;
        res += ", users=" + this.users;
        res += ", groupType=" + this.groupType;
        res += ", parentId=" + this.parentId;
        res += ", copy=" + this.copy;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
