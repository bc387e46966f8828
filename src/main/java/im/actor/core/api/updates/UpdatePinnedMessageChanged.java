/*
 * Carries an update that the pinned message of one conversation changed, with peer in field 1 and
 * the pinned message's rid in field 2. A missing rid means nothing is pinned, so rid is a nullable
 * Long and the field is optional on both read and write.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The pinned message of a conversation changed (rid absent: none).
 */
public class UpdatePinnedMessageChanged extends Update {

    public static final int HEADER = 0x320b;
    public static UpdatePinnedMessageChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdatePinnedMessageChanged(), data);
    }

    private ApiPeer peer;
    private Long rid;

    public UpdatePinnedMessageChanged(ApiPeer peer, Long rid) {
        this.peer = peer;
        this.rid = rid;
    }

    public UpdatePinnedMessageChanged() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public Long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // optLong lets field 2 be absent, leaving rid null when the pin was cleared.
        this.rid = values.optLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer is still required, even when clearing the pin.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // Field 2 is written only when a message is pinned; a null rid leaves it out.
        if (this.rid != null) {
            writer.writeLong(2, this.rid);
        }
    }

    @Override
    public String toString() {
        String res = "update PinnedMessageChanged{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
