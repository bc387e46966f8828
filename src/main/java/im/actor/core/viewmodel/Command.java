package im.actor.core.viewmodel;

/**
 * Command, that give you ability to invoke Asynchronous action
 *
 * @param <T> Returned result type
 */
public interface Command<T> {

    /**
     * Starts the action. The result or failure is delivered to callback.
     */
    void start(CommandCallback<T> callback);
}
