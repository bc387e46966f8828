/*
 * Holds a reference to a quoted or forwarded message and stores it in Bser form as numbered
 * fields. Field 1 records whether the quote is removed. Fields 2 to 6 (peer, rid, uid, sender
 * name, content) are written and read only when it is not removed. `fromBytes` creates an empty
 * instance and lets `parse` fill it. `isForward` is derived from the removed flag and whether
 * content is present.
 */
package im.actor.core.entity;

import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class MessageQuote extends BserObject {
    /**
     * The no-arg constructor gives an empty instance, and `parse` then overwrites `removed` from
     * field 1 and, if not removed, the remaining fields from the bytes.
     */
    public static MessageQuote fromBytes(byte[] data) throws IOException {
        return Bser.parse(new MessageQuote(), data);
    }

    private boolean removed;
    private Peer peer;
    private long rid;
    private int uid;
    private String senderName;
    private AbsContent content;

    public MessageQuote(Peer peer,
                        long rid,
                        int uid,
                        String senderName,
                        AbsContent content) {
        this.peer = peer;
        this.rid = rid;
        this.uid = uid;
        this.senderName = senderName;
        this.content = content;
    }

    /**
     * An instance built this way counts as removed, so serializing it untouched writes only field
     * 1 as true.
     */
    public MessageQuote() {
        this.removed = true;
    }

    public Peer getPeer() {
        return peer;
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    public long getRid() {
        return rid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public AbsContent getContent() {
        return content;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isForward() {
        // A quote that is not removed but has no content counts as a forward. For example, a
        // record parsed with fields 1 to 4 set and field 6 absent gives true.
        return !removed && (content == null);
    }

    @Override
    public void parse(BserValues values) throws IOException {
        removed = values.getBool(1);
        if (!removed) {
            peer = Peer.fromBytes(values.getBytes(2));
            rid = values.getLong(3);
            uid = values.getInt(4);
            // Fields 5 and 6 are optional. `optBytes` is checked first so that absent fields leave
            // `senderName` and `content` null instead of being read.
            if (values.optBytes(5) != null) {
                senderName = values.getString(5);
            }
            if (values.optBytes(6) != null) {
                content = AbsContent.parse(values.getBytes(6));
            }
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (removed) {
            writer.writeBool(1, true);
        } else {
            // A quote that is not removed must have a peer, because `parse` reads field 2
            // unconditionally. Without one, this throws before any field is written.
            if (peer == null) {
                throw new IOException();
            }
            writer.writeBool(1, false);
            writer.writeObject(2, peer);
            writer.writeLong(3, rid);
            writer.writeInt(4, uid);
            if (senderName != null) {
                writer.writeString(5, senderName);
            }
            if (content != null) {
                // Content is stored as a nested byte blob, which `AbsContent.parse` decodes in
                // `parse`.
                writer.writeBytes(6, AbsContent.serialize(content));
            }
        }
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setContent(AbsContent content) {
        this.content = content;
    }
}
