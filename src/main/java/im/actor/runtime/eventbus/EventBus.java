/*
 * Keeps a subscription list and the latest sticky event per type, both guarded by the instance
 * lock. Posting copies the subscriptions under that lock and delivers on the main thread, so
 * subscribing or unsubscribing during delivery does not disturb the loop.
 */
package im.actor.runtime.eventbus;

import im.actor.runtime.Runtime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts events to subscribers on the main thread. A subscriber with a type hears only events of
 * that type; a sticky event is also given to those who subscribe to its type later.
 */
public class EventBus {

    private final ArrayList<Subscription> subscriptions = new ArrayList<>();
    private final HashMap<String, Event> sticky = new HashMap<>();

    public synchronized void subscribe(BusSubscriber subscriber) {
        subscriptions.add(new Subscription(subscriber, null));
    }

    public synchronized void subscribe(BusSubscriber subscriber, String type) {
        subscriptions.add(new Subscription(subscriber, type));
        // Only typed subscriptions replay a sticky event; the untyped overload gets none.
        Event event = sticky.get(type);
        if (event != null) {
            Runtime.postToMainThread(() -> subscriber.onBusEvent(event));
        }
    }

    public synchronized void unsubscribe(BusSubscriber subscriber) {
        // Removes every subscription of this subscriber, typed or not, matched by identity.
        subscriptions.removeIf(s -> s.subscriber == subscriber);
    }

    public void post(Event event) {
        Runtime.postToMainThread(() -> {
            ArrayList<Subscription> items;
            synchronized (this) {
                // A subscription added after this copy misses the event.
                items = new ArrayList<>(subscriptions);
            }
            for (Subscription s : items) {
                if (s.type == null || s.type.equals(event.getType())) {
                    s.subscriber.onBusEvent(event);
                }
            }
        });
    }

    /**
     * A later sticky event of the same type replaces the stored one.
     */
    public void postSticky(Event event) {
        synchronized (this) {
            sticky.put(event.getType(), event);
        }
        post(event);
    }

    private static class Subscription {
        private final BusSubscriber subscriber;
        private final String type;

        Subscription(BusSubscriber subscriber, String type) {
            this.subscriber = subscriber;
            this.type = type;
        }
    }
}
