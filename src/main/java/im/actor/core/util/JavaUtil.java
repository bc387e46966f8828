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

<<<<<<< HEAD
    private static long lastSortKey = 0;

    /**
     * A new sort key, later than every key made before and than the seed (when given): a later
     * key sorts after. Keys follow the clock, so they also order items made on other devices.
     */
    public static synchronized long getSortKey(Long seed) {
        long key = Math.max(System.currentTimeMillis(), lastSortKey + 1);
        if (seed != null) {
            key = Math.max(key, seed + 1);
        }
        lastSortKey = key;
        return key;
    }

    /**
     * A new sort key before every key made with getSortKey (and before the earlier minimal ones).
     */
    public static long getSortKeyMin(Long seed) {
        return -getSortKey(seed);
=======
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
>>>>>>> main
    }
}
