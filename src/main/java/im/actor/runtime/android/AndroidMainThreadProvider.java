/*
 * Posts work to Android's main thread through one Handler bound to the main Looper. It reports the
 * platform as Android and says the app runs on more than one thread.
 */
package im.actor.runtime.android;

import android.os.Handler;
import android.os.Looper;

import im.actor.runtime.MainThreadRuntime;
import im.actor.runtime.os.OSType;

public class AndroidMainThreadProvider implements MainThreadRuntime {

    /**
     * The handler is given the main looper explicitly, so this provider can be created on any
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayedToMainThread(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public boolean isMainThread() {
        // An identity check that is true only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public boolean isSingleThread() {
        return false;
    }

    @Override
    public OSType getOSType() {
        return OSType.ANDROID;
    }
}
