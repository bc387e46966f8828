/*
 * Static helpers for membership tests, order-keeping de-duplication, unboxing lists to primitive
 * arrays, and array equality that treats null like empty.
 */
package im.actor.runtime.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class ArrayUtils {

    public static boolean contains(int[] array, int value) {
        for (int v : array) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean contains(T[] array, T value) {
        // Compares with equals, and a null value matches a null element.
        return Arrays.asList(array).contains(value);
    }

    /**
     * False when values is empty.
     */
    public static <T> boolean containsAny(T[] array, T[] values) {
        for (T v : values) {
            if (contains(array, v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items once each, in their first order.
     */
    public static <T> List<T> distinct(T[] array) {
        // The LinkedHashSet drops repeats but keeps first-seen order: [b, a, b, c] gives [b, a,
        // c].
        return new ArrayList<>(new LinkedHashSet<>(Arrays.asList(array)));
    }

    public static long[] toLongArray(List<Long> list) {
        long[] res = new long[list.size()];
        for (int i = 0; i < res.length; i++) {
            // Auto-unboxing throws NullPointerException on a null element.
            res[i] = list.get(i);
        }
        return res;
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] res = new int[list.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = list.get(i);
        }
        return res;
    }

    /**
     * Null and empty count as equal.
     */
    public static boolean equalsIntArrayNullEmptyIgnore(int[] a, int[] b) {
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        // Here a has items, so a null or differently ordered b gives false: [1, 2] against [2, 1]
        // is false.
        return Arrays.equals(a, b);
    }

    /**
     * Null and empty count as equal.
     */
    public static boolean equalsLongArrayNullEmptyIgnore(long[] a, long[] b) {
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }
}
