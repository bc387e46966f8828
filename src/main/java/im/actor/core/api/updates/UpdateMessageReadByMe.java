package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * I read a conversation up to date (on another device too).
 */
public class UpdateMessageReadByMe extends Update {

    public static final int HEADER = 0x3205;
    public static UpdateMessageReadByMe fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageReadByMe(), data);
    }

    private ApiPeer peer;
    private long date;
    /**
     * Number of messages still unread in the conversation after the read, as sent with the update.
     */
    private int unreadCount;

    public UpdateMessageReadByMe(ApiPeer peer, long date, int unreadCount) {
        this.peer = peer;
        this.date = date;
        this.unreadCount = unreadCount;
    }

    public UpdateMessageReadByMe() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getDate() {
        return this.date;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.date = values.getLong(2);
        // All three fields use the required getters; none is optional here.
        this.unreadCount = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer must be set before serializing, or an IOException is thrown with nothing written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.date);
        writer.writeInt(3, this.unreadCount);
    }

    @Override
    public String toString() {
        String res = "update MessageReadByMe{";
        res += "peer=" + this.peer;
        res += ", date=" + this.date;
        res += ", unreadCount=" + this.unreadCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
