package im.actor.runtime.power;

/**
 * A held platform wake lock (LifecycleRuntime.makeWakeLock).
 */
public interface WakeLock {
}
