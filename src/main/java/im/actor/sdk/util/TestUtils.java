package im.actor.sdk.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the screens still loading, so that a test or the start launcher can wait until the app
 * is idle.
 */
public class TestUtils {

    private static final AtomicInteger busy = new AtomicInteger();

    public static void espressoIdlingIncrement() {
        busy.incrementAndGet();
    }

    public static void espressoIdlingDecrement() {
        busy.decrementAndGet();
    }

    public static boolean isIdle() {
        return busy.get() <= 0;
    }
}
