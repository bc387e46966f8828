package im.actor.core.viewmodel;

/**
 * Callback of Command execution
 *
 * @param <T> Returned result type for command
 */
public interface CommandCallback<T> {

    /**
     * Executed on success
     *
     * @param res Result object
     */
    void onResult(T res);

    /**
     * Execute on error
     *
     * @param e exception
     */
    void onError(Exception e);
}
