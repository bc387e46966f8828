// Stand-in for simple-android-bridge (not served here): a result given later, once, as a value or an error.
package de.andycandy.android.bridge;

public class Promise<T> {
    interface Listener<T> {
        void settled(T value, Throwable error);
    }

    private boolean settled;
    private T value;
    private Throwable error;
    private Listener<T> listener;

    public synchronized void resolve(T value) { settle(value, null); }

    public synchronized void reject(Throwable error) { settle(null, error); }

    private void settle(T v, Throwable e) {
        if (settled) return;
        settled = true;
        value = v;
        error = e;
        if (listener != null) listener.settled(v, e);
    }

    synchronized void onSettled(Listener<T> l) {
        listener = l;
        if (settled) l.settled(value, error);
    }
}
