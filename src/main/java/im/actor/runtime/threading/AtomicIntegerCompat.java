/*
 * Abstract int holder; subclasses implement get, set, increment-and-get and compare-and-set.
 */
package im.actor.runtime.threading;

public abstract class AtomicIntegerCompat {
    public abstract int get();

    public abstract int incrementAndGet();

    public abstract void set(int value);

    public abstract boolean compareAndSet(int exp, int v);
}
