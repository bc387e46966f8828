/*
 * Describes a server file for storage and comparison. The location's id and access hash are stored
 * as two plain longs under tags 1 and 2, and parse rebuilds an ApiFileLocation from them; name and
 * size go under tags 3 and 4. Identity rests on the file id alone.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.core.api.ApiFileLocation;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * A file stored on the server: where it lives, its name and size.
 */
public class FileReference extends BserObject {

    public static FileReference fromBytes(byte[] data) throws IOException {
        return Bser.parse(new FileReference(), data);
    }

    private ApiFileLocation fileLocation;
    private String fileName;
    private int fileSize;

    public FileReference(ApiFileLocation fileLocation, String fileName, int fileSize) {
        this.fileLocation = fileLocation;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    /**
     * Used only by fromBytes, which fills the fields through parse.
     */
    private FileReference() {

    }

    public ApiFileLocation getFileLocation() {
        return fileLocation;
    }

    public long getFileId() {
        return fileLocation.getFileId();
    }

    public long getAccessHash() {
        return fileLocation.getAccessHash();
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The file's type as its name tells it.
     */
    public String getMimeType() {
        // The guess comes from the name's extension through the platform's file name map; a name
        // whose extension it does not know yields null here and the fallback
        // application/octet-stream.
        String type = java.net.URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }

    public int getFileSize() {
        return fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        fileLocation = new ApiFileLocation(values.getLong(1), values.getLong(2));
        fileName = values.getString(3);
        fileSize = values.getInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, fileLocation.getFileId());
        writer.writeLong(2, fileLocation.getAccessHash());
        writer.writeString(3, fileName);
        writer.writeInt(4, fileSize);
    }

    @Override
    public boolean equals(Object o) {
        // Name, size and access hash are ignored, so two references with the same file id are
        // equal; hashCode hashes that same id to stay consistent.
        return o instanceof FileReference && ((FileReference) o).getFileId() == getFileId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getFileId());
    }
}
