/*
 * Carries an update saying one message's ext value changed. fromBytes parses it into a blank
 * instance and serialize writes it back. The message is found by peer in field 1 and rid in field
 * 2, and field 3 holds the new ext, which may be absent.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A message's ext changed.
 */
public class UpdateMessageExtChanged extends Update {

    public static final int HEADER = 0x3208;
    public static UpdateMessageExtChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageExtChanged(), data);
    }

    private ApiPeer peer;
    private long rid;
    private ApiMapValue ext;

    public UpdateMessageExtChanged(ApiPeer peer, long rid, ApiMapValue ext) {
        this.peer = peer;
        this.rid = rid;
        this.ext = ext;
    }

    public UpdateMessageExtChanged() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // ext is read with the optional getter, unlike peer and rid, so it can come out null.
        this.ext = values.optObj(3, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer is required, so serializing without one throws before any field is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // A null ext is left out of the output rather than written, matching the optional read in
        // parse.
        if (this.ext != null) {
            writer.writeObject(3, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "update MessageExtChanged{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
