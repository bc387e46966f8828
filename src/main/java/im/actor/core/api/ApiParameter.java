/*
 * Carries one parameter as a key string and a value string, in fields 1 and 2 of a bser struct,
 * laid out like ApiPair. fromBytes creates an empty instance and lets parse fill it, and serialize
 * writes the same two fields in that order.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A server-side parameter: key and value.
 */
public class ApiParameter extends BserObject {

    public static ApiParameter fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiParameter(), data);
    }

    private String key;
    private String value;

    public ApiParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ApiParameter() {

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
        // Both strings are required. A null key throws before any write, while a null value throws
        // after field 1 is already written, leaving the writer with a partial struct.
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
        String res = "struct Parameter{";
        res += "key=" + this.key;
        res += ", value=" + this.value;
        res += "}";
        return res;
    }
}
