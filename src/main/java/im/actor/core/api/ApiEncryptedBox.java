/*
 * Pairs two byte arrays, a header and a body, as Bser tags 1 and 2. parse reads both, and
 * serialize requires both and throws IOException when either is null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * An encrypted payload with its header.
 */
public class ApiEncryptedBox extends BserObject {

    public static ApiEncryptedBox fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiEncryptedBox(), data);
    }

    private byte[] header;
    private byte[] body;

    public ApiEncryptedBox(byte[] header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public ApiEncryptedBox() {

    }

    public byte[] getHeader() {
        return this.header;
    }

    public byte[] getBody() {
        return this.body;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.header = values.getBytes(1);
        this.body = values.getBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.header == null) {
            throw new IOException();
        }
        writer.writeBytes(1, this.header);
        // The body is checked only after the header is written, so a null body throws with tag 1
        // already in the writer.
        if (this.body == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.body);
    }

    @Override
    public String toString() {
        // No field is printed, so neither array's bytes reach a log through toString.
        String res = "struct EncryptedBox{";
        res += "}";
        return res;
    }
}
