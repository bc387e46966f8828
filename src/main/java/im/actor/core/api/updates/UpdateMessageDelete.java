/*
 * Carries a server update saying messages in one conversation were removed, in a tagged binary
 * form. fromBytes fills a blank instance through parse, and serialize writes the same three fields
 * back. Field 1 is the peer, field 2 the removed message ids and field 3 the removed reply ids.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages were deleted; childRids are their replies removed with them.
 */
public class UpdateMessageDelete extends Update {

    /**
     * Type key returned by getHeaderKey, which tells this update apart from the others.
     */
    public static final int HEADER = 0x3202;
    public static UpdateMessageDelete fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageDelete(), data);
    }

    private ApiPeer peer;
    private List<Long> rids;
    private List<Long> childRids;

    public UpdateMessageDelete(ApiPeer peer, List<Long> rids, List<Long> childRids) {
        this.peer = peer;
        this.rids = rids;
        this.childRids = childRids;
    }

    public UpdateMessageDelete() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public List<Long> getRids() {
        return this.rids;
    }

    public List<Long> getChildRids() {
        return this.childRids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field numbers here must match serialize: 1 peer, 2 rids, 3 childRids.
        this.peer = values.getObj(1, new ApiPeer());
        this.rids = values.getRepeatedLong(2);
        this.childRids = values.getRepeatedLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is required; without one the write fails with an IOException before any field
        // is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeRepeatedLong(2, this.rids);
        writer.writeRepeatedLong(3, this.childRids);
    }

    @Override
    public String toString() {
        String res = "update MessageDelete{";
        res += "peer=" + this.peer;
        res += ", rids=" + this.rids;
        res += ", childRids=" + this.childRids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
