/*
 * Carries an update that the other side received my messages in one conversation up to a date. It
 * has the same layout as the read update, with peer in field 1 and date in field 2, and only its
 * header key tells the two apart.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The other side received my messages up to date.
 */
public class UpdateMessageReceived extends Update {

    public static final int HEADER = 0x3206;
    public static UpdateMessageReceived fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageReceived(), data);
    }

    private ApiPeer peer;
    private long date;

    public UpdateMessageReceived(ApiPeer peer, long date) {
        this.peer = peer;
        this.date = date;
    }

    public UpdateMessageReceived() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // parse and serialize share the field numbers 1 and 2, so change them together.
        this.peer = values.getObj(1, new ApiPeer());
        this.date = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing peer makes serialize throw an IOException before anything is written; date is
        // not checked.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.date);
    }

    @Override
    public String toString() {
        String res = "update MessageReceived{";
        res += "peer=" + this.peer;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
