/*
 * Each bind subscribes a listener to a Value and records a Binding that pairs them, so that
 * unbindAll can unsubscribe everything recorded and empty the list. The two- and three-value forms
 * subscribe one listener per value. Each of those listeners reads the other values' current
 * contents when its own value changes, so the combined listener always receives a full set of
 * values.
 */
package im.actor.sdk.controllers;

import android.widget.TextView;

import java.util.ArrayList;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueDoubleChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.runtime.mvvm.ValueTripleChangedListener;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Keeps the subscriptions a screen makes to view-model values, so that they can all be dropped
 * together when the screen goes away.
 */
public class ActorBinder {

    /**
     * These are the bindings unbindAll drops. Entries leave this list through unbind, unbindAll
     * and bindDisposable.
     */
    private final ArrayList<Binding> bindings = new ArrayList<>();

    /**
     * Two values seen together: the listener gets both current values on any change.
     */
    public interface DoubleValueListener<T1, T2> {
        void onChanged(T1 value1, T2 value2);
    }

    public <T> Binding bind(final Value<T> value, ValueChangedListener<T> listener) {
        return bind(value, true, listener);
    }

    public <T> Binding bind(final Value<T> value, boolean notify, ValueChangedListener<T> listener) {
        // The subscription is made before the Binding is recorded, so a notification sent during
        // subscribe arrives before bind returns.
        value.subscribe(listener, notify);
        Binding b = new Binding(value, listener);
        bindings.add(b);
        return b;
    }

    /**
     * Binds the app's unread counter.
     */
    public Binding bindGlobalCounter(ValueChangedListener<Integer> listener) {
        return bind(ActorSDKMessenger.messenger().getGlobalState().getGlobalCounter(), listener);
    }

    public <T> Binding bind(final Value<T> value, final ValueListener<T> listener) {
        return bind(value, (val, valueModel) -> listener.onChanged(val));
    }

    public Binding bind(final TextView textView, Value<String> value) {
        return bind(value, (val, valueModel) -> textView.setText(val));
    }

    public <T1, T2> Binding[] bind(final Value<T1> value1, final Value<T2> value2,
                                   final ValueDoubleChangedListener<T1, T2> listener) {
        // Only value2 passes notify as true, so subscribing gives the combined listener at most
        // one first call instead of one per value.
        return new Binding[]{
                bind(value1, false, (val, valueModel) -> listener.onChanged(val, valueModel, value2.get(), value2)),
                bind(value2, (val, valueModel) -> listener.onChanged(value1.get(), value1, val, valueModel))
        };
    }

    public <T1, T2> Binding[] bind(final Value<T1> value1, final Value<T2> value2,
                                   final DoubleValueListener<T1, T2> listener) {
        return bind(value1, value2, (v1, m1, v2, m2) -> listener.onChanged(v1, v2));
    }

    public <T1, T2, T3> Binding[] bind(final Value<T1> value1, final Value<T2> value2, final Value<T3> value3,
                                       final ValueTripleChangedListener<T1, T2, T3> listener) {
        // Only value3 passes notify as true, for the same single first call as the two-value form.
        return new Binding[]{
                bind(value1, false, (val, m) -> listener.onChanged(val, value1, value2.get(), value2, value3.get(), value3)),
                bind(value2, false, (val, m) -> listener.onChanged(value1.get(), value1, val, value2, value3.get(), value3)),
                bind(value3, (val, m) -> listener.onChanged(value1.get(), value1, value2.get(), value2, val, value3))
        };
    }

    /**
     * Like bind, but the caller owns the bindings: they are not dropped by unbindAll.
     */
    public <T1, T2> Binding[] bindDisposable(final Value<T1> value1, final Value<T2> value2,
                                             final DoubleValueListener<T1, T2> listener) {
        // bind records the bindings and this removes them again, so they stay subscribed but out
        // of reach of unbindAll. The caller must unbind each one.
        Binding[] res = bind(value1, value2, listener);
        for (Binding b : res) {
            bindings.remove(b);
        }
        return res;
    }

    /**
     * The line under a user's name. The core keeps no presence, so it shows the user's nick ("@nick"), or nothing.
     */
    public Binding bindOnline(final TextView textView, final UserVM user) {
        // A nick of "alice" shows "@alice"; a null or empty nick clears the text.
        return bind(user.getNick(), (nick, valueModel) -> textView.setText(
                nick == null || nick.isEmpty() ? "" : "@" + nick));
    }

    public void unbind(Binding binding) {
        binding.unbind();
        // Removing a binding that is not in the list does nothing, so this also works for
        // disposable bindings.
        bindings.remove(binding);
    }

    public void unbindAll() {
        for (Binding b : bindings) {
            // Binding.unbind skips bindings already unbound, so one released earlier is not
            // unsubscribed twice.
            b.unbind();
        }
        bindings.clear();
    }

    public static class Binding {
        /**
         * Raw types let one Binding class hold values of any type; the unchecked warning in unbind
         * follows from them.
         */
        private final Value value;
        private final ValueChangedListener listener;
        /**
         * Makes unbind idempotent: value.unsubscribe runs at most once for each Binding.
         */
        private boolean isUnbind = false;

        Binding(Value value, ValueChangedListener listener) {
            this.value = value;
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        public void unbind() {
            if (!isUnbind) {
                isUnbind = true;
                value.unsubscribe(listener);
            }
        }
    }
}
