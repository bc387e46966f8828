/*
 * Describes a stored picture: where its file lives, its width and height, and its file size,
 * mapped to bser fields 1 to 4. Field 1 is a whole nested ApiFileLocation, parsed into a fresh
 * instance and written back as an object. The three ints follow as plain fields.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A picture on the server with its size in pixels.
 */
public class ApiImageLocation extends BserObject {

    public static ApiImageLocation fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiImageLocation(), data);
    }

    private ApiFileLocation fileLocation;
    private int width;
    private int height;
    private int fileSize;

    public ApiImageLocation(ApiFileLocation fileLocation, int width, int height, int fileSize) {
        this.fileLocation = fileLocation;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
    }

    public ApiImageLocation() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getObj, not optObj, reads the file location as a required nested object that fills the
        // new ApiFileLocation passed in.
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.width = values.getInt(2);
        this.height = values.getInt(3);
        this.fileSize = values.getInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null fileLocation aborts serialization with an IOException before anything is written,
        // since field 1 comes first.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        writer.writeInt(2, this.width);
        writer.writeInt(3, this.height);
        writer.writeInt(4, this.fileSize);
    }

    @Override
    public String toString() {
        String res = "struct ImageLocation{";
        // fileLocation is added through its own toString, so the text nests struct
        // FileLocation{...} inside this one.
        res += "fileLocation=" + this.fileLocation;
        res += ", width=" + this.width;
        res += ", height=" + this.height;
        res += ", fileSize=" + this.fileSize;
        res += "}";
        return res;
    }
}
