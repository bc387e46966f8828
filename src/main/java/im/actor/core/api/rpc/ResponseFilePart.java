/*
 * Carries a chunk of file bytes in Bser field 1 and the whole file's size as an int in field 2.
 * fromBytes parses into an empty instance, serialize writes the bytes then the size, and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Bytes of a stored file and its whole size.
 */
public class ResponseFilePart extends Response {

    public static final int HEADER = 0x310b;
    public static ResponseFilePart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseFilePart(), data);
    }

    private byte[] data;
    /**
     * This is an int, so it cannot hold a size above Integer.MAX_VALUE, which is 2,147,483,647
     * bytes.
     */
    private int fileSize;

    public ResponseFilePart(byte[] data, int fileSize) {
        this.data = data;
        this.fileSize = fileSize;
    }

    public ResponseFilePart() {

    }

    public byte[] getData() {
        return this.data;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.data = values.getBytes(1);
        this.fileSize = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The bytes are required, while fileSize, a primitive, is written as is, including 0.
        if (this.data == null) {
            throw new IOException();
        }
        writer.writeBytes(1, this.data);
        writer.writeInt(2, this.fileSize);
    }

    @Override
    public String toString() {
        // Only fileSize is printed; the byte array is left out of the text.
        String res = "tuple FilePart{";
        res += "fileSize=" + this.fileSize;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
