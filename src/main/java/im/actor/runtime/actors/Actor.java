package im.actor.runtime.actors;

import im.actor.runtime.promise.Promise;

import java.util.ArrayList;

/**
 * Base of actors. Each handles its messages one at a time on its own dispatcher; promises made
 * inside it call back inside it too.
 */
public abstract class Actor {

    private ActorRef self;
    private final ArrayList<Object> stash = new ArrayList<>();

    void init(ActorRef self) {
        this.self = self;
    }

    public ActorRef self() {
        return self;
    }

    public void preStart() {
    }

    public void postStop() {
    }

    /**
     * Messages no subclass handles are dropped.
     */
    public void onReceive(Object message) {
    }

    /**
     * Answers an ask. A null result after stash() leaves the ask to be answered when it is
     * replayed.
     */
    public Promise onAsk(Object message) throws Exception {
        return Promise.failure(new RuntimeException("Unsupported ask: " + message));
    }

    public void schedule(Object message, long delay) {
        self.send(message, delay);
    }

    /**
     * Keeps the message being handled aside until unstashAll.
     */
    public void stash() {
        self.stashCurrent(stash);
    }

    /**
     * Puts the stashed messages back at the head of the mailbox, in their order.
     */
    public void unstashAll() {
        ArrayList<Object> items = new ArrayList<>(stash);
        stash.clear();
        self.unstash(items);
    }

    int stashSize() {
        return stash.size();
    }
}
