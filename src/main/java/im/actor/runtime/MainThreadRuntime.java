/*
 * Platform hook that posts work to the main thread, optionally delayed, and reports the threading
 * setup and OS type.
 */
package im.actor.runtime;

import im.actor.runtime.os.OSType;

public interface MainThreadRuntime {
    void postToMainThread(Runnable runnable);

    void postDelayedToMainThread(Runnable runnable, long delay);

    boolean isMainThread();

    boolean isSingleThread();

    OSType getOSType();
}
