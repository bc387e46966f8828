package im.actor.runtime;

import im.actor.runtime.android.AndroidLogProvider;

public class Log {

    private static final LogRuntime logRuntime = new AndroidLogProvider();

    public static void d(String tag, String message) {
        logRuntime.d(tag, message);
    }

    /** Info messages (the runtime logger has no separate info level: they go with debug). */
    public static void i(String tag, String message) {
        logRuntime.d(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        logRuntime.e(tag, throwable);
    }
}
