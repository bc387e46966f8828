/*
 * Callback that EventBus invokes on the main thread per delivered event.
 */
package im.actor.runtime.eventbus;

public interface BusSubscriber {
    void onBusEvent(Event event);
}
