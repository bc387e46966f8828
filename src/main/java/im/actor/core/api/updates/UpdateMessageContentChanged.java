/*
 * Carries a replaced message body between Bser bytes and four fields: a peer object, rid, the
 * message and a modify date. Unlike the other fields, the message travels as raw bytes in field 3:
 * parse turns them back into an ApiMessage with ApiMessage.fromBytes, and serialize produces them
 * with buildContainer. parse accepts a missing field 3 and leaves the message null, but serialize
 * rejects a null message, so such an instance cannot be written back out.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A message's body was replaced.
 */
public class UpdateMessageContentChanged extends Update {

    public static final int HEADER = 0x3201;
    public static UpdateMessageContentChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageContentChanged(), data);
    }

    private ApiPeer peer;
    private long rid;
    private ApiMessage message;
    private long modifyDate;

    public UpdateMessageContentChanged(ApiPeer peer, long rid, ApiMessage message, long modifyDate) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
        this.modifyDate = modifyDate;
    }

    public UpdateMessageContentChanged() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    public long getModifyDate() {
        return this.modifyDate;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiPeer is created for getObj to fill from field 1.
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // optBytes is used so that an absent field 3 gives null instead of an error, and the
        // conditional below then keeps the message null.
        byte[] _message = values.optBytes(3);
        this.message = _message != null ? ApiMessage.fromBytes(_message) : null;
        this.modifyDate = values.getLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer throws an IOException before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // This check runs after the peer and rid have been written, so a null message leaves
        // output that is incomplete.
        if (this.message == null) {
            throw new IOException();
        }
        // buildContainer makes the same byte form that ApiMessage.fromBytes reads in parse, so the
        // two must stay in step.
        writer.writeBytes(3, this.message.buildContainer());
        writer.writeLong(4, this.modifyDate);
    }

    @Override
    public String toString() {
        String res = "update MessageContentChanged{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", message=" + this.message;
        res += ", modifyDate=" + this.modifyDate;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
