/*
 * Wraps the integer id returned for a newly created key group, stored in Bser field 1. fromBytes
 * parses bytes into a blank instance through parse, and serialize writes the id back with no null
 * check because the id is a primitive.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseCreateNewKeyGroup extends Response {

    /**
     * getHeaderKey reports this value to identify the response type.
     */
    public static final int HEADER = 0xa32;

    public static ResponseCreateNewKeyGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateNewKeyGroup(), data);
    }

    private int keyGroupId;

    public ResponseCreateNewKeyGroup(int keyGroupId) {
        this.keyGroupId = keyGroupId;
    }

    public ResponseCreateNewKeyGroup() {

    }

    public int getKeyGroupId() {
        return this.keyGroupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.keyGroupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.keyGroupId);
    }

    @Override
    public String toString() {
        String res = "tuple CreateNewKeyGroup{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
