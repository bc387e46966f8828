/*
 * Carries a set name as Bser field 1 in a request answered by ResponseLoadSyncedSet. parse reads
 * the string from field 1 and serialize writes it back, while toString prints only the call name
 * and leaves setName out.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestLoadSyncedSet extends Request<ResponseLoadSyncedSet> {

    public static RequestLoadSyncedSet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadSyncedSet(), data);
    }

    public static final int HEADER = 0xa77;
    private String setName;

    public RequestLoadSyncedSet(String setName) {
        this.setName = setName;
    }

    public RequestLoadSyncedSet() {

    }

    public String getSetName() {
        return this.setName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.setName = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // setName must be present to encode the request; a null value makes serialize throw an
        // IOException before anything is written.
        if (this.setName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.setName);
    }

    @Override
    public String toString() {
        String res = "rpc LoadSyncedSet{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
