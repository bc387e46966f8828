/*
 * Platform logging hook with debug, error, verbose and warning levels, each tagged.
 */
package im.actor.runtime;

public interface LogRuntime {
    void d(String tag, String message);

    void e(String tag, Throwable e);

    void v(String tag, String message);

    void w(String tag, String message);
}
