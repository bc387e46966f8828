/*
 * Abstract per-thread value holder; subclasses implement get, set and remove.
 */
package im.actor.runtime.threading;

public abstract class ThreadLocalCompat<T> {
    public abstract T get();

    public abstract void set(T v);

    public abstract void remove();
}
