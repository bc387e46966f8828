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
}
