/*
 * Carries an update that one account setting, named by key, changed to a new value, or was removed
 * when the value is missing. Key is field 1 and value field 2. Unlike the message updates here, it
 * has no peer and serialize throws nothing of its own.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One of the account's synced settings changed (removed when no value).
 */
public class UpdateParameterChanged extends Update {

    public static final int HEADER = 0x322b;
    public static UpdateParameterChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateParameterChanged(), data);
    }

    private String key;
    private String value;

    public UpdateParameterChanged(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public UpdateParameterChanged() {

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
        // value is read with the optional getter, so a removal parses to a null value.
        this.value = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, this.key);
        // A null value is omitted from the output, which is how a removal is written.
        if (this.value != null) {
            writer.writeString(2, this.value);
        }
    }

    @Override
    public String toString() {
        String res = "update ParameterChanged{";
        res += "key=" + this.key;
        res += ", value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
