// Stand-in for simple-android-bridge (not served here): an object whose @NativeCall methods a page can call under a name.
package de.andycandy.android.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class DefaultJSInterface {
    private final String name;

    public DefaultJSInterface(String name) { this.name = name; }

    public String getName() { return name; }

    /** Runs the block on a background thread; it settles the returned promise. */
    public <T> Promise<T> doInBackground(Function1<Promise<T>, Unit> block) {
        Promise<T> promise = new Promise<>();
        new Thread(() -> {
            try {
                block.invoke(promise);
            } catch (Throwable t) {
                promise.reject(t);
            }
        }, "bridge-" + name).start();
        return promise;
    }
}
