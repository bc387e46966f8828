/*
 * Holds the read position of one conversation, keyed in key-value storage by its peer's unique id.
 * Instances are either built with all four values or restored with fromBytes, which parses into a
 * blank private instance. There are no setters, so a changed state means a new object. Tags 1–4 in
 * parse and serialize must stay in step, with the peer nested as bytes under tag 1.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

/**
 * Read state of one conversation: unread count and the dates read up to, by me (inRead) and by
 * the other side (outRead).
 */
public class ConversationState extends BserObject implements KeyValueItem {

    public static final BserCreator<ConversationState> CREATOR = ConversationState::new;

    public static ConversationState fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ConversationState(), data);
    }

    private Peer peer;
    private int unreadCount;
    private long inReadDate;
    private long outReadDate;

    public ConversationState(Peer peer, int unreadCount, long inReadDate, long outReadDate) {
        this.peer = peer;
        this.unreadCount = unreadCount;
        this.inReadDate = inReadDate;
        this.outReadDate = outReadDate;
    }

    /**
     * Only for CREATOR and fromBytes, which fill every field through parse.
     */
    private ConversationState() {

    }

    @Override
    public long getEngineId() {
        // Needs peer to be set, which a blank instance only gets from parse.
        return peer.getUniqueId();
    }

    public Peer getPeer() {
        return peer;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getInReadDate() {
        return inReadDate;
    }

    public long getOutReadDate() {
        return outReadDate;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromBytes(values.getBytes(1));
        unreadCount = values.getInt(2);
        inReadDate = values.getLong(3);
        outReadDate = values.getLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, peer);
        writer.writeInt(2, unreadCount);
        writer.writeLong(3, inReadDate);
        writer.writeLong(4, outReadDate);
    }
}
