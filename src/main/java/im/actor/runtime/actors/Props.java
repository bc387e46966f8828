/*
 * An immutable recipe for an actor: the creator that builds it and an optional dispatcher name. A
 * null name makes ActorSystem fall back to "default".
 */
package im.actor.runtime.actors;

/**
 * How to build an actor and on which dispatcher it runs.
 */
public final class Props {

    private final ActorCreator creator;
    private final String dispatcher;

    public static Props create(ActorCreator creator) {
        return new Props(creator, null);
    }

    private Props(ActorCreator creator, String dispatcher) {
        this.creator = creator;
        this.dispatcher = dispatcher;
    }

    /**
     * Returns a copy, so the original keeps its dispatcher.
     */
    public Props changeDispatcher(String dispatcher) {
        return new Props(creator, dispatcher);
    }

    public String getDispatcher() {
        return dispatcher;
    }

    Actor create() {
        return creator.create();
    }
}
