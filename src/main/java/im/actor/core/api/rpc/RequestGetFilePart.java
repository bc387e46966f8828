/*
 * Holds a request for a range of a stored file's bytes, made of a file location plus an int offset
 * and limit. serialize writes them under tags 1, 2 and 3, and parse reads the same tags back into
 * the fields, so the two methods must keep the same numbering. fromBytes rebuilds an instance from
 * encoded bytes through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Bytes of a stored file from offset, at most limit of them.
 */
public class RequestGetFilePart extends Request<ResponseFilePart> {

    public static final int HEADER = 0x3031;
    public static RequestGetFilePart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetFilePart(), data);
    }

    private ApiFileLocation fileLocation;
    private int offset;
    private int limit;

    public RequestGetFilePart(ApiFileLocation fileLocation, int offset, int limit) {
        this.fileLocation = fileLocation;
        this.offset = offset;
        this.limit = limit;
    }

    public RequestGetFilePart() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLimit() {
        return this.limit;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.offset = values.getInt(2);
        this.limit = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The location has no default, so a request without one fails with an IOException before
        // anything is written; offset and limit are primitives and are always written, zero
        // included.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        writer.writeInt(2, this.offset);
        writer.writeInt(3, this.limit);
    }

    @Override
    public String toString() {
        String res = "rpc GetFilePart{";
        res += "fileLocation=" + this.fileLocation;
        res += ", offset=" + this.offset;
        res += ", limit=" + this.limit;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
