/*
 * Static entry point for main-thread posting, background work, named dispatchers, time reset and
 * the current locale. Each method delegates to one of four platform providers fixed at class load.
 */
package im.actor.runtime;

import im.actor.runtime.android.AndroidDispatcherProvider;
import im.actor.runtime.android.AndroidLocaleProvider;
import im.actor.runtime.android.AndroidMainThreadProvider;
import im.actor.runtime.android.AndroidThreadingProvider;
import im.actor.runtime.threading.Dispatcher;

/**
 * Threading facade: main thread, background dispatch, clocks and dispatchers, handed on to the
 * platform providers.
 */
public class Runtime {

    /**
     * All four providers are created together the first time Runtime is touched and are never
     * replaced.
     */
    private static final MainThreadRuntime mainThreadRuntime = new AndroidMainThreadProvider();
    private static final DispatcherRuntime dispatcherRuntime = new AndroidDispatcherProvider();
    private static final ThreadingRuntime threadingRuntime = new AndroidThreadingProvider();
    private static final LocaleRuntime localeRuntime = new AndroidLocaleProvider();

    /**
     * Returns at once, and the runnable runs later on the main thread; UploadFileVM relies on this
     * to move upload events there.
     */
    public static void postToMainThread(Runnable runnable) {
        mainThreadRuntime.postToMainThread(runnable);
    }

    public static void postDelayedToMainThread(Runnable runnable, long delay) {
        mainThreadRuntime.postDelayedToMainThread(runnable, delay);
    }

    public static boolean isMainThread() {
        return mainThreadRuntime.isMainThread();
    }

    /**
     * Runs the task on a background thread.
     */
    public static void dispatch(Runnable runnable) {
        dispatcherRuntime.dispatch(runnable);
    }

    public static Dispatcher createDispatcher(String name) {
        // Each call asks the threading provider for a dispatcher with the given name.
        return threadingRuntime.createDispatcher(name);
    }

    public static void resetTime() {
        threadingRuntime.reset();
    }

    public static String getCurrentLocale() {
        return localeRuntime.getCurrentLocale();
    }
}
