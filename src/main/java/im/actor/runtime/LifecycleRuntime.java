/*
 * Platform hooks for wake locks, killing the app, and restarting it after clearing data.
 */
package im.actor.runtime;

import im.actor.runtime.power.WakeLock;

public interface LifecycleRuntime {
    WakeLock makeWakeLock(String tag);

    void killApp();

    void restartAppWithClearCache();

    void restartAppWithClearCacheAndUserData();
}
