/*
 * Forwards each log call to android.util.Log at the matching level. e logs the fixed message
 * "Error" together with the throwable's stack trace.
 */
package im.actor.runtime.android;

import android.util.Log;

import im.actor.runtime.LogRuntime;

public class AndroidLogProvider implements LogRuntime {

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void e(String tag, Throwable e) {
        Log.e(tag, "Error", e);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }
}
