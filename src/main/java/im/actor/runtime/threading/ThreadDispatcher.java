package im.actor.runtime.threading;

import java.util.ArrayDeque;

/**
 * Per-thread stack of dispatchers. A Promise created on a thread delivers its callbacks through
 * the dispatcher on top of that thread's stack (the main thread's poster, or the actor running
 * there); with an empty stack callbacks run on the resolving thread.
 */
public final class ThreadDispatcher {

    private static final ThreadLocal<ArrayDeque<Dispatcher>> STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    private ThreadDispatcher() {
    }

    public static void pushDispatcher(Dispatcher dispatcher) {
        STACK.get().push(dispatcher);
    }

    public static void popDispatcher() {
        STACK.get().poll();
    }

    public static Dispatcher peekDispatcher() {
        return STACK.get().peek();
    }
}
