/*
 * Maps a peer to and from its packed long id and its stored form. In the stored form, field 1
 * holds the type (1 for group, otherwise private) and field 2 holds the id. Equality and hashing
 * both use the type and the id, so two Peer objects for the same partner match as map keys.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * A conversation partner: a user (PRIVATE) or a group. Its unique id packs both into one long:
 * the type in the high 32 bits (0 private, 1 group), the id in the low 32 bits.
 */
public class Peer extends BserObject {

    public static Peer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Peer(), data);
    }

    public static Peer fromUniqueId(long uid) {
        // Masking keeps all 32 low bits, so a negative id round-trips: user -1 packs to
        // 4294967295, then unpacks to -1 with high bits 0, so it comes back as a user.
        int id = (int) (uid & 0xFFFFFFFFL);
        return (uid >>> 32) == 1 ? group(id) : user(id);
    }

    public static Peer user(int uid) {
        return new Peer(PeerType.PRIVATE, uid);
    }

    public static Peer group(int gid) {
        return new Peer(PeerType.GROUP, gid);
    }

    private PeerType peerType;
    private int peerId;

    public Peer(PeerType peerType, int peerId) {
        this.peerType = peerType;
        this.peerId = peerId;
    }

    private Peer() {

    }

    public long getUniqueId() {
        // Example: group 5 gives (1 << 32) | 5 = 4294967301. The mask stops a negative id's sign
        // bits from overwriting the type bit.
        return ((long) (peerType == PeerType.GROUP ? 1 : 0) << 32) | (peerId & 0xFFFFFFFFL);
    }

    public PeerType getPeerType() {
        return peerType;
    }

    public int getPeerId() {
        return peerId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Any stored type other than 1 reads as PRIVATE.
        peerType = values.getInt(1) == 1 ? PeerType.GROUP : PeerType.PRIVATE;
        peerId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, peerType == PeerType.GROUP ? 1 : 0);
        writer.writeInt(2, peerId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Peer && ((Peer) o).peerType == peerType && ((Peer) o).peerId == peerId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getUniqueId());
    }

    @Override
    public String toString() {
        return "{" + peerType + "::" + peerId + "}";
    }
}
