/*
 * Platform hook that hands a Runnable off to be executed.
 */
package im.actor.runtime;

public interface DispatcherRuntime {
    void dispatch(Runnable r);
}
