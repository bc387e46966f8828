/*
 * A static holder for the Android Context; getContext returns null until setContext has run.
 */
package im.actor.runtime.android;

import android.content.Context;

/**
 * The application context, set once at start.
 */
public class AndroidContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context when there is one, so the context passed in is not the
        // one kept; otherwise it stores the given context.
        AndroidContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
