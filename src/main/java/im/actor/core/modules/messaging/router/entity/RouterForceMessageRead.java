/*
 * Ask message that carries a peer and a last date to the router. Its reply type is Void, so the
 * asker learns only that it was handled.
 */
package im.actor.core.modules.messaging.router.entity;

import im.actor.core.entity.Peer;
import im.actor.runtime.actors.ask.AskMessage;

public class RouterForceMessageRead implements AskMessage<im.actor.runtime.actors.messages.Void> {

    private Peer peer;
    private long lastDate;

    public RouterForceMessageRead(Peer peer, long lastDate) {
        this.peer = peer;
        this.lastDate = lastDate;
    }

    public Peer getPeer() {
        return peer;
    }

    public long getLastDate() {
        return lastDate;
    }
}
