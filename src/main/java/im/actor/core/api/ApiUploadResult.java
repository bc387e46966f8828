/*
 * Carries the outcome of an upload, a nested file location and a size, and converts it to and from
 * Bser. parse and serialize share tags 1 and 2.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Where an uploaded file now lives.
 */
public class ApiUploadResult extends BserObject {

    /**
     * Hands a fresh instance from the no-argument constructor to Bser.parse along with the bytes,
     * and returns the filled object.
     */
    public static ApiUploadResult fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiUploadResult(), data);
    }

    private ApiFileLocation fileLocation;
    private int fileSize;

    public ApiUploadResult(ApiFileLocation fileLocation, int fileSize) {
        this.fileLocation = fileLocation;
        this.fileSize = fileSize;
    }

    public ApiUploadResult() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.fileSize = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Tag 1 is required, so a missing location fails serialize with an IOException before
        // anything is written.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        writer.writeInt(2, this.fileSize);
    }

    @Override
    public String toString() {
        String res = "struct UploadResult{";
        res += "fileLocation=" + this.fileLocation;
        res += ", fileSize=" + this.fileSize;
        res += "}";
        return res;
    }
}
