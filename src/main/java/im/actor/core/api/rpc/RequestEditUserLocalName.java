/*
 * Encodes a local name for another user: the user's uid and access hash as plain int and long
 * fields 1 and 2, and the name as required string field 3, answered by ResponseSeq. Unlike the
 * group requests, the target is not wrapped in a peer object.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Names a user in my contacts.
 */
public class RequestEditUserLocalName extends Request<ResponseSeq> {

    public static final int HEADER = 0x3006;
    public static RequestEditUserLocalName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditUserLocalName(), data);
    }

    private int uid;
    /**
     * Sent alongside uid as field 2. As a primitive it is 0 in an instance made by the empty
     * constructor.
     */
    private long accessHash;
    private String name;

    public RequestEditUserLocalName(int uid, long accessHash, String name) {
        this.uid = uid;
        this.accessHash = accessHash;
        this.name = name;
    }

    public RequestEditUserLocalName() {

    }

    public int getUid() {
        return this.uid;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.name = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        writer.writeLong(2, this.accessHash);
        // uid and accessHash are primitives and cannot be null, so the name is the only field that
        // can make serialize throw. That throw happens after fields 1 and 2 have been written.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(3, this.name);
    }

    @Override
    public String toString() {
        String res = "rpc EditUserLocalName{";
        res += "uid=" + this.uid;
        res += ", accessHash=" + this.accessHash;
        res += ", name=" + this.name;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
