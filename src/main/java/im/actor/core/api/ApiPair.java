/*
 * Holds one key/value pair of strings as a bser struct, with the key in field 1 and the value in
 * field 2. Both are required: parse reads them with getString, and serialize refuses to write
 * either one when it is null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A plain key/value string pair (e.g. an HTTP header).
 */
public class ApiPair extends BserObject {

    public static ApiPair fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiPair(), data);
    }

    private String key;
    private String value;

    public ApiPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ApiPair() {

    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.key = values.getString(1);
        this.value = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before its own write, so a null value throws only after the
        // key is already in the writer, which then holds a partial struct.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(1, this.key);
        if (this.value == null) {
            throw new IOException();
        }
        writer.writeString(2, this.value);
    }

    @Override
    public String toString() {
        String res = "struct Pair{";
        res += "key=" + this.key;
        res += ", value=" + this.value;
        res += "}";
        return res;
    }
}
