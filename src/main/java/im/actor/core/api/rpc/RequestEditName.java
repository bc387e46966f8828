/*
 * Carries a new display name for the current user as required string field 1, with ResponseSeq as
 * the reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes my name.
 */
public class RequestEditName extends Request<ResponseSeq> {

    public static final int HEADER = 0x300a;
    public static RequestEditName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditName(), data);
    }

    private String name;

    public RequestEditName(String name) {
        this.name = name;
    }

    public RequestEditName() {

    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Read with getString, which matches serialize: that method never writes this field as
        // absent.
        this.name = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Unlike the nickname and about requests, a null name is refused with IOException instead
        // of being omitted. An empty string is not null, so it is written.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
    }

    @Override
    public String toString() {
        String res = "rpc EditName{";
        res += "name=" + this.name;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
