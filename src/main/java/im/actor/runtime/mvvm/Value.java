/*
 * Base for observable named values: subclasses supply get and call notify, which delivers to a
 * snapshot of the listeners on the main thread, at once when already on it and by posting
 * otherwise.
 */
package im.actor.runtime.mvvm;

import im.actor.runtime.Runtime;

import java.util.ArrayList;

/**
 * A named value that listeners follow. Listeners are called on the main thread.
 */
public abstract class Value<T> {

    private final String name;
    private final ArrayList<ValueChangedListener<T>> listeners = new ArrayList<>();

    public Value(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T get();

    /**
     * Adds the listener and calls it at once with the current value.
     */
    public void subscribe(ValueChangedListener<T> listener) {
        subscribe(listener, true);
    }

    public void subscribe(ValueChangedListener<T> listener, boolean notify) {
        synchronized (listeners) {
            // A listener already subscribed is ignored and gets no immediate callback either.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        if (notify) {
            // This first callback runs on the caller's thread, outside the lock, with the value
            // get() returns at that moment.
            listener.onChanged(get(), this);
        }
    }

    public void unsubscribe(ValueChangedListener<T> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    protected void notify(T value) {
        if (Runtime.isMainThread()) {
            notifyNow(value);
        } else {
            // The value is captured now, so listeners receive it even if the value changes again
            // before the posted task runs.
            Runtime.postToMainThread(() -> notifyNow(value));
        }
    }

    private void notifyNow(T value) {
        ArrayList<ValueChangedListener<T>> items;
        synchronized (listeners) {
            // Working on a copy lets listeners subscribe or unsubscribe during a callback without
            // disturbing the loop.
            items = new ArrayList<>(listeners);
        }
        for (ValueChangedListener<T> l : items) {
            l.onChanged(value, this);
        }
    }
}
