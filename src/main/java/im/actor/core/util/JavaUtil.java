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

    private static long lastSortKey = 0;

    /**
     * The given sort key, or a new one when it is null or 0. New keys follow the clock and are
     * later than every key made before, so a new item sorts after the others (also those made on
     * other devices).
     */
    public static synchronized long getSortKey(Long sortKey) {
        if (sortKey != null && sortKey != 0) {
            return sortKey;
        }
        lastSortKey = Math.max(System.currentTimeMillis(), lastSortKey + 1);
        return lastSortKey;
    }

    /**
     * The given sort key, or a new one (when null or 0) before every key getSortKey makes.
     */
    public static long getSortKeyMin(Long sortKey) {
        return sortKey != null && sortKey != 0 ? sortKey : -getSortKey(null);
    }
}
