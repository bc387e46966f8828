/*
 * Reports a contacts change as a list of user ids in repeated int field 1. parse turns that field
 * into a list, serialize writes it back as field 1, and fromBytes builds an instance from raw
 * bytes.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * My contacts changed.
 */
public class UpdateContactsChanged extends Update {

    public static final int HEADER = 0x320d;
    public static UpdateContactsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateContactsChanged(), data);
    }

    private List<Integer> uids;

    public UpdateContactsChanged(List<Integer> uids) {
        this.uids = uids;
    }

    public UpdateContactsChanged() {

    }

    public List<Integer> getUids() {
        return this.uids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Plain ints need no blank instances, unlike repeated objects, so the list comes straight
        // from getRepeatedInt.
        this.uids = values.getRepeatedInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedInt(1, this.uids);
    }

    @Override
    public String toString() {
        String res = "update ContactsChanged{";
        res += "uids=" + this.uids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
