/*
 * Holds a file's id and access hash and maps them to bser fields 1 and 2 as longs. fromBytes
 * parses a whole encoded location into a new instance, and ApiImageLocation nests this object as
 * its field 1.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Where a stored file lives: its id and access hash.
 */
public class ApiFileLocation extends BserObject {

    public static ApiFileLocation fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiFileLocation(), data);
    }

    private long fileId;
    private long accessHash;

    public ApiFileLocation(long fileId, long accessHash) {
        this.fileId = fileId;
        this.accessHash = accessHash;
    }

    public ApiFileLocation() {

    }

    public long getFileId() {
        return this.fileId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileId = values.getLong(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are primitives, so serialization always writes both and has no missing-value
        // case to reject.
        writer.writeLong(1, this.fileId);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct FileLocation{";
        res += "fileId=" + this.fileId;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
