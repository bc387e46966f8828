/*
 * Carries the new about text in optional field 1, with ResponseSeq as the reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes my about text.
 */
public class RequestEditAbout extends Request<ResponseSeq> {

    public static final int HEADER = 0x300b;
    public static RequestEditAbout fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditAbout(), data);
    }

    private String about;

    public RequestEditAbout(String about) {
        this.about = about;
    }

    public RequestEditAbout() {

    }

    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.about = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null about is not an error: field 1 is simply left out, and parse reads it back with
        // optString rather than the getString used where a value is required. An instance made
        // with the empty constructor therefore serializes to no fields at all.
        if (this.about != null) {
            writer.writeString(1, this.about);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditAbout{";
        res += "about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
