package im.actor.runtime.actors.ask;

/**
 * Marks a message that is asked (ActorRef.ask) and answered with a T.
 */
public interface AskMessage<T> {
}
