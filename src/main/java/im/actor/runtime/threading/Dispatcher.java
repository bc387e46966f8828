package im.actor.runtime.threading;

/**
 * Runs a Runnable on the thread or queue the implementation stands for.
 */
public interface Dispatcher {
    void dispatch(Runnable message);
}
