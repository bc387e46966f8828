package im.actor.runtime.threading;

/**
 * A Dispatcher with its own thread that runs each task as soon as it is handed over.
 */
public interface ImmediateDispatcher extends Dispatcher {
}
