/*
 * Holds a request for items of one collection type starting after fromId, capped by limit,
 * together with a zipAllowed flag. All four fields are primitives, written by serialize and read
 * by parse under tags 1 to 4, so there is no null check and no optional tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads items of a collection type after the item fromId.
 */
public class RequestLoadCollectionData extends Request<ResponseLoadCollectionData> {

    /**
     * Returned by getHeaderKey to identify this request kind.
     */
    public static final int HEADER = 0xbb4;
    public static RequestLoadCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadCollectionData(), data);
    }

    private int fromId;
    private int type;
    private int limit;
    private boolean zipAllowed;

    public RequestLoadCollectionData(int fromId, int type, int limit, boolean zipAllowed) {
        this.fromId = fromId;
        this.type = type;
        this.limit = limit;
        this.zipAllowed = zipAllowed;
    }

    public RequestLoadCollectionData() {

    }

    public int getFromId() {
        return this.fromId;
    }

    public int getType() {
        return this.type;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean getZipAllowed() {
        return this.zipAllowed;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag order must match serialize: fromId 1, type 2, limit 3, zipAllowed 4.
        this.fromId = values.getInt(1);
        this.type = values.getInt(2);
        this.limit = values.getInt(3);
        this.zipAllowed = values.getBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Every field is always written, zeros included, so a request with fromId 0 and limit 0
        // still encodes four values.
        writer.writeInt(1, this.fromId);
        writer.writeInt(2, this.type);
        writer.writeInt(3, this.limit);
        writer.writeBool(4, this.zipAllowed);
    }

    @Override
    public String toString() {
        String res = "rpc LoadCollectionData{";
        res += "fromId=" + this.fromId;
        res += ", type=" + this.type;
        res += ", limit=" + this.limit;
        res += ", zipAllowed=" + this.zipAllowed;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
