/*
 * Holds the fixed facts of one call: its id, the other peer, its direction and whether video is
 * preferred. All four are set once in the constructor and are only read afterwards.
 */
package im.actor.core.viewmodel;

import im.actor.core.entity.Peer;

/**
 * A voice or video call with a peer.
 */
public class CallVM {

    private final long callId;
    private final Peer peer;
    private final boolean isOutgoing;
    private final boolean isVideoPreferred;

    public CallVM(long callId, Peer peer, boolean isOutgoing, boolean isVideoPreferred) {
        this.callId = callId;
        this.peer = peer;
        this.isOutgoing = isOutgoing;
        this.isVideoPreferred = isVideoPreferred;
    }

    public long getCallId() {
        return callId;
    }

    public Peer getPeer() {
        return peer;
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public boolean isVideoPreferred() {
        return isVideoPreferred;
    }
}
