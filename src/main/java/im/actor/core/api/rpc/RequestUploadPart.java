/*
 * Encodes one numbered chunk of an upload as a request answered with ResponseVoid. The upload id,
 * the part index and the raw bytes go into Bser fields 1, 2 and 3. Instances come from the
 * constructor or from fromBytes, which parses into an empty instance, and serialize mirrors parse
 * field by field.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One part of a file being uploaded, under the client's upload id.
 */
public class RequestUploadPart extends Request<ResponseVoid> {

    public static final int HEADER = 0x302f;
    public static RequestUploadPart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUploadPart(), data);
    }

    private long uploadId;
    private int partIndex;
    /**
     * Kept by reference: the constructor stores the given array and getData returns that same
     * array, with no copy made.
     */
    private byte[] data;

    public RequestUploadPart(long uploadId, int partIndex, byte[] data) {
        this.uploadId = uploadId;
        this.partIndex = partIndex;
        this.data = data;
    }

    public RequestUploadPart() {

    }

    public long getUploadId() {
        return this.uploadId;
    }

    public int getPartIndex() {
        return this.partIndex;
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadId = values.getLong(1);
        this.partIndex = values.getInt(2);
        this.data = values.getBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.uploadId);
        writer.writeInt(2, this.partIndex);
        // Only the byte array can be null; the two numeric fields always have a value to write.
        if (this.data == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.data);
    }

    @Override
    public String toString() {
        // The bytes are left out, so the text stays short however large the part is.
        String res = "rpc UploadPart{";
        res += "uploadId=" + this.uploadId;
        res += ", partIndex=" + this.partIndex;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
