package im.actor.core.util;

/**
 * Small helpers over plain Java values.
 */
public class JavaUtil {

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static <T> boolean equalsE(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A sort key after every key made so far: the current time plus offset.
     */
    public static long getSortKey(long offset) {
        return System.currentTimeMillis() + offset;
    }

    /**
     * A sort key before every key made so far: minus the current time, plus offset.
     */
    public static long getSortKeyMin(long offset) {
        return -System.currentTimeMillis() + offset;
    }
}
