package im.actor.runtime.eventbus;

/**
 * Something posted on an EventBus; subscribers filter by type.
 */
public abstract class Event {
    public abstract String getType();
}
