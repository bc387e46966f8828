/*
 * Supplies threading primitives on Android. Atomics, thread-locals and weak references are thin
 * wrappers over java.util.concurrent and java.lang.ref. Dispatchers are executors whose execute
 * method serves as the dispatch function. Time comes in three forms: wall-clock getCurrentTime,
 * getSyncedCurrentTime which equals it, and getActorTime from the uptime clock. Every thread the
 * dispatchers create is a daemon.
 */
package im.actor.runtime.android;

import android.os.SystemClock;

import im.actor.runtime.ThreadingRuntime;
import im.actor.runtime.actors.ThreadPriority;
import im.actor.runtime.threading.AtomicIntegerCompat;
import im.actor.runtime.threading.AtomicLongCompat;
import im.actor.runtime.threading.Dispatcher;
import im.actor.runtime.threading.ImmediateDispatcher;
import im.actor.runtime.threading.ThreadLocalCompat;
import im.actor.runtime.threading.WeakReferenceCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AndroidThreadingProvider implements ThreadingRuntime {

    /**
     * No server time offset is kept, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public AtomicIntegerCompat createAtomicInt(int value) {
        // Each call gets its own AtomicInteger captured by the anonymous wrapper. The wrapper only
        // delegates and adds no locking of its own.
        AtomicInteger v = new AtomicInteger(value);
        return new AtomicIntegerCompat() {
            @Override
            public int get() {
                return v.get();
            }

            @Override
            public int incrementAndGet() {
                return v.incrementAndGet();
            }

            @Override
            public void set(int value) {
                v.set(value);
            }

            @Override
            public boolean compareAndSet(int exp, int value) {
                // Compares by value: with exp 5 and a current 5, it stores value and returns true;
                // with a current 6, it changes nothing and returns false.
                return v.compareAndSet(exp, value);
            }
        };
    }

    @Override
    public AtomicLongCompat createAtomicLong(long initialValue) {
        // Same pattern as createAtomicInt: one captured AtomicLong per wrapper, with every call
        // delegated to it.
        AtomicLong v = new AtomicLong(initialValue);
        return new AtomicLongCompat() {
            @Override
            public long get() {
                return v.get();
            }

            @Override
            public long incrementAndGet() {
                return v.incrementAndGet();
            }

            @Override
            public void set(long value) {
                v.set(value);
            }

            @Override
            public boolean compareAndSet(long exp, long value) {
                return v.compareAndSet(exp, value);
            }
        };
    }

    @Override
    public <T> ThreadLocalCompat<T> createThreadLocal() {
        // One ThreadLocal per wrapper, so two wrappers never share values, even on the same
        // thread.
        ThreadLocal<T> v = new ThreadLocal<>();
        return new ThreadLocalCompat<T>() {
            @Override
            public T get() {
                return v.get();
            }

            @Override
            public void set(T value) {
                v.set(value);
            }

            @Override
            public void remove() {
                v.remove();
            }
        };
    }

    @Override
    public <T> WeakReferenceCompat<T> createWeakReference(T value) {
        // Holds value weakly: get returns null once the object has been collected.
        WeakReference<T> v = new WeakReference<>(value);
        return new WeakReferenceCompat<T>() {
            @Override
            public T get() {
                return v.get();
            }
        };
    }

    /**
     * A pool of daemon threads as wide as the machine.
     */
    @Override
    public Dispatcher createDispatcher(String name) {
        // The pool size is fixed at the core count when it is created, such as 8 threads on an
        // 8-core device. Further tasks wait in the executor's unbounded queue.
        ExecutorService executor = Executors.newFixedThreadPool(getCoresCount(), r -> {
            // All threads of one pool carry the dispatcher's name.
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
        return executor::execute;
    }

    @Override
    public ImmediateDispatcher createImmediateDispatcher(String name, ThreadPriority priority) {
        // One thread runs the tasks one at a time, in the order they were submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            // HIGH maps to 10 and LOW to 1; anything else, including null, maps to 5.
            t.setPriority(priority == ThreadPriority.HIGH ? Thread.MAX_PRIORITY
                    : priority == ThreadPriority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
            return t;
        });
        return executor::execute;
    }

    @Override
    public long getCurrentTime() {
        // Wall-clock milliseconds, which follow any change to the device clock.
        return System.currentTimeMillis();
    }

    @Override
    public long getSyncedCurrentTime() {
        return getCurrentTime();
    }

    @Override
    public long getActorTime() {
        // Milliseconds since boot, not counting deep sleep. The value never goes backwards, so
        // actor timing is unaffected by clock changes.
        return SystemClock.uptimeMillis();
    }

    @Override
    public int getCoresCount() {
        // Queried on each call, not cached.
        return java.lang.Runtime.getRuntime().availableProcessors();
    }
}
