/*
 * Abstract long holder; subclasses implement get, set, increment-and-get and compare-and-set.
 */
package im.actor.runtime.threading;

public abstract class AtomicLongCompat {
    public abstract long get();

    public abstract long incrementAndGet();

    public abstract void set(long value);

    public abstract boolean compareAndSet(long exp, long v);
}
