/*
 * Platform threading contract. It offers factories for atomics, thread-locals, weak references and
 * named dispatchers, plus clocks and a core count, so shared code does not depend on the host
 * threading model.
 */
package im.actor.runtime;

import im.actor.runtime.actors.ThreadPriority;
import im.actor.runtime.threading.AtomicIntegerCompat;
import im.actor.runtime.threading.AtomicLongCompat;
import im.actor.runtime.threading.Dispatcher;
import im.actor.runtime.threading.ImmediateDispatcher;
import im.actor.runtime.threading.ThreadLocalCompat;
import im.actor.runtime.threading.WeakReferenceCompat;

public interface ThreadingRuntime {
    void reset();

    AtomicIntegerCompat createAtomicInt(int value);

    AtomicLongCompat createAtomicLong(long initialValue);

    <T> ThreadLocalCompat<T> createThreadLocal();

    <T> WeakReferenceCompat<T> createWeakReference(T value);

    Dispatcher createDispatcher(String name);

    ImmediateDispatcher createImmediateDispatcher(String name, ThreadPriority priority);

    /**
     * Plain, synced and actor time are separate methods, so each caller chooses which clock it
     * reads.
     */
    long getCurrentTime();

    long getSyncedCurrentTime();

    long getActorTime();

    int getCoresCount();
}
