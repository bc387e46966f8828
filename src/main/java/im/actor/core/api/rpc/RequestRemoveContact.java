/*
 * Names a user by int uid plus long access hash and is answered with ResponseSeq. Both values are
 * primitives written as fields 1 and 2 with no checks, so serialize cannot throw on its own. parse
 * reads them back from the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Removes a user from my contacts.
 */
public class RequestRemoveContact extends Request<ResponseSeq> {

    public static final int HEADER = 0x3005;
    public static RequestRemoveContact fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveContact(), data);
    }

    private int uid;
    private long accessHash;

    public RequestRemoveContact(int uid, long accessHash) {
        this.uid = uid;
        this.accessHash = accessHash;
    }

    public RequestRemoveContact() {

    }

    public int getUid() {
        return this.uid;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // An instance built without arguments writes uid 0 and accessHash 0.
        writer.writeInt(1, this.uid);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "rpc RemoveContact{";
        res += "uid=" + this.uid;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
