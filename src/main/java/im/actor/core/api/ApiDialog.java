/*
 * Describes one dialog as Bser tags 1 to 8: the peer, the unread count and sort date, and the
 * sender, random id, date, body and state of its last message. parse fills the fields from decoded
 * values. serialize requires a peer, writes tags 1 to 6 every time, and writes tags 7 and 8 only
 * when message and state are set. The body is kept as its own encoded container and the state as
 * an int code, and both are converted back through ApiMessage and ApiMessageState.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One dialog as the server lists it, with its last message.
 */
public class ApiDialog extends BserObject {

    public static ApiDialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDialog(), data);
    }

    private ApiPeer peer;
    private int unreadCount;
    private long sortDate;
    private int senderUid;
    private long rid;
    private long date;
    private ApiMessage message;
    private ApiMessageState state;

    public ApiDialog(ApiPeer peer, int unreadCount, long sortDate, int senderUid, long rid, long date, ApiMessage message, ApiMessageState state) {
        this.peer = peer;
        this.unreadCount = unreadCount;
        this.sortDate = sortDate;
        this.senderUid = senderUid;
        this.rid = rid;
        this.date = date;
        this.message = message;
        this.state = state;
    }

    public ApiDialog() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public long getSortDate() {
        return this.sortDate;
    }

    public int getSenderUid() {
        return this.senderUid;
    }

    public long getRid() {
        return this.rid;
    }

    public long getDate() {
        return this.date;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    public ApiMessageState getState() {
        return this.state;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.unreadCount = values.getInt(2);
        this.sortDate = values.getLong(3);
        this.senderUid = values.getInt(4);
        this.rid = values.getLong(5);
        this.date = values.getLong(6);
        // The body arrives as raw bytes and ApiMessage.fromBytes builds it, so that call decides
        // which ApiMessage subtype results. An absent tag 7 leaves message null.
        byte[] _message = values.optBytes(7);
        this.message = _message != null ? ApiMessage.fromBytes(_message) : null;
        // optInt returns a boxed Integer, so a missing tag 8 gives a null state instead of passing
        // a code to ApiMessageState.parse.
        Integer _state = values.optInt(8);
        this.state = _state != null ? ApiMessageState.parse(_state) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is checked before any write, so a dialog without a peer throws and writes
        // nothing.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.unreadCount);
        writer.writeLong(3, this.sortDate);
        writer.writeInt(4, this.senderUid);
        writer.writeLong(5, this.rid);
        writer.writeLong(6, this.date);
        if (this.message != null) {
            // Written with buildContainer so that parse can rebuild it with ApiMessage.fromBytes;
            // the two calls must stay paired.
            writer.writeBytes(7, this.message.buildContainer());
        }
        if (this.state != null) {
            writer.writeInt(8, this.state.getValue());
        }
    }

    @Override
    public String toString() {
        String res = "struct Dialog{";
        res += "peer=" + this.peer;
        res += ", unreadCount=" + this.unreadCount;
        res += ", sortDate=" + this.sortDate;
        res += ", senderUid=" + this.senderUid;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += ", message=" + this.message;
        res += ", state=" + this.state;
        res += "}";
        return res;
    }
}
