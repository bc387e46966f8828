/*
 * Builds a count request for one collection type: an int under Bser tag 1. Its reply type is
 * ResponseInt.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Number of items of a collection type.
 */
public class RequestCollectionDataCount extends Request<ResponseInt> {

    /**
     * Value that getHeaderKey returns for this request type.
     */
    public static final int HEADER = 0xbb5;
    public static RequestCollectionDataCount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCollectionDataCount(), data);
    }

    private int type;

    public RequestCollectionDataCount(int type) {
        this.type = type;
    }

    public RequestCollectionDataCount() {

    }

    public int getType() {
        return this.type;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // type is a plain int, read and written as is. No range check happens here, so a
        // default-constructed request sends 0.
        this.type = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.type);
    }

    @Override
    public String toString() {
        String res = "rpc CollectionDataCount{";
        res += "type=" + this.type;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
