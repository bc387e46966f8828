/*
 * Encodes one change to a synced setting as a string key in required field 1 and a string value in
 * optional field 2, answered by ResponseSeq.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets (value given) or removes (no value) one of the account's synced settings; the user's other
 * devices get UpdateParameterChanged.
 */
public class RequestEditParameter extends Request<ResponseSeq> {

    public static final int HEADER = 0x3042;
    public static RequestEditParameter fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditParameter(), data);
    }

    private String key;
    /**
     * Null is the removal case from the class comment. The value is plain text here, not bytes as
     * in the ext requests.
     */
    private String value;

    public RequestEditParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public RequestEditParameter() {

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
        this.value = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The key is checked before anything is written, so a null key fails with IOException
        // before the writer sees any field.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(1, this.key);
        // Field 2 is written only for a non-null value, and parse reads it with optString.
        if (this.value != null) {
            writer.writeString(2, this.value);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditParameter{";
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
