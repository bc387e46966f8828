/*
 * Maps api message states and peers to their entity forms using static methods that hold no state.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiMessageState;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;

/**
 * Turns api values into entities.
 */
public class EntityConverter {

    public static MessageState convert(ApiMessageState state) {
        // A null state, like any constant not listed below, maps to UNKNOWN.
        if (state == null) {
            return MessageState.UNKNOWN;
        }
        switch (state) {
            case SENT:
                return MessageState.SENT;
            case RECEIVED:
                return MessageState.RECEIVED;
            case READ:
                return MessageState.READ;
            default:
                return MessageState.UNKNOWN;
        }
    }

    public static Peer convert(ApiPeer peer) {
        // Every peer type other than GROUP becomes PRIVATE; the id is kept.
        return new Peer(peer.getType() == ApiPeerType.GROUP ? PeerType.GROUP : PeerType.PRIVATE, peer.getId());
    }
}
