/*
 * Wraps one optional string under Bser field 1 as an RPC response. parse reads it with optString,
 * and serialize writes it only when it is not null, so a missing value is carried as an absent
 * field.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A synced set: its JSON value.
 */
public class ResponseLoadSyncedSet extends Response {

    public static final int HEADER = 0xa78;
    public static ResponseLoadSyncedSet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadSyncedSet(), data);
    }

    private String value;

    public ResponseLoadSyncedSet(String value) {
        this.value = value;
    }

    public ResponseLoadSyncedSet() {

    }

    public String getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // When value is null nothing is written, and the encoded response has no fields at all.
        if (this.value != null) {
            writer.writeString(1, this.value);
        }
    }

    @Override
    public String toString() {
        String res = "tuple LoadSyncedSet{";
        res += "value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
