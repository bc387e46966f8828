/*
 * Builds the request that finishes an upload. It carries the upload id, a file name and the number
 * of parts under Bser tags 1 to 3, and its reply type is ResponseCommitUpload.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Ends an upload: the parts in index order become the file.
 */
public class RequestCommitUpload extends Request<ResponseCommitUpload> {

    /**
     * Value that getHeaderKey returns for this request type.
     */
    public static final int HEADER = 0x3030;
    public static RequestCommitUpload fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCommitUpload(), data);
    }

    private long uploadId;
    private String fileName;
    /**
     * Written as given; this class makes no check that the count is positive.
     */
    private int partsCount;

    public RequestCommitUpload(long uploadId, String fileName, int partsCount) {
        this.uploadId = uploadId;
        this.fileName = fileName;
        this.partsCount = partsCount;
    }

    public RequestCommitUpload() {

    }

    public long getUploadId() {
        return this.uploadId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getPartsCount() {
        return this.partsCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadId = values.getLong(1);
        this.fileName = values.getString(2);
        this.partsCount = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // uploadId is written before the fileName check, so a null name throws after tag 1 is in
        // the writer.
        writer.writeLong(1, this.uploadId);
        if (this.fileName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.fileName);
        writer.writeInt(3, this.partsCount);
    }

    @Override
    public String toString() {
        // Prints all three fields; a null fileName shows as null.
        String res = "rpc CommitUpload{";
        res += "uploadId=" + this.uploadId;
        res += ", fileName=" + this.fileName;
        res += ", partsCount=" + this.partsCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
