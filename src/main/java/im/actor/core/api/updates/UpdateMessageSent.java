/*
 * Carries an update that one of my messages reached the server and got a date there. The message
 * is named by peer in field 1 and its rid in field 2, and field 3 is the date. fromBytes parses
 * into a blank instance, and serialize writes the fields back.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * My message reached the server with this date.
 */
public class UpdateMessageSent extends Update {

    public static final int HEADER = 0x3203;
    public static UpdateMessageSent fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageSent(), data);
    }

    private ApiPeer peer;
    /**
     * Id of the sent message within the conversation given by peer.
     */
    private long rid;
    private long date;

    public UpdateMessageSent(ApiPeer peer, long rid, long date) {
        this.peer = peer;
        this.rid = rid;
        this.date = date;
    }

    public UpdateMessageSent() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // rid and date are both required longs, read in field order 2 then 3.
        this.rid = values.getLong(2);
        this.date = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer is required; serialize throws before writing when it is null.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        writer.writeLong(3, this.date);
    }

    @Override
    public String toString() {
        String res = "update MessageSent{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
