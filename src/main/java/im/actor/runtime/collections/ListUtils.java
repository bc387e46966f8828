/*
 * Static list helpers: equality that ignores order, and first-match search.
 */
package im.actor.runtime.collections;

import im.actor.runtime.function.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtils {

    /**
     * Same items, in any order; null and empty count as equal.
     */
    public static <T extends Comparable<T>> boolean equalIgnoreOrder(List<T> a, List<T> b) {
        if (a == null || a.isEmpty()) {
            return b == null || b.isEmpty();
        }
        if (b == null || a.size() != b.size()) {
            return false;
        }
        // Sorts copies so the callers' lists keep their order; duplicates still count, so [1, 1,
        // 2] against [1, 2, 2] is false.
        ArrayList<T> sa = new ArrayList<>(a);
        ArrayList<T> sb = new ArrayList<>(b);
        Collections.sort(sa);
        Collections.sort(sb);
        return sa.equals(sb);
    }

    public static <T> T findFirstItem(List<T> list, Function<T, Boolean> predicate) {
        for (T t : list) {
            if (predicate.apply(t)) {
                return t;
            }
        }
        // Null when nothing matches, the empty list included.
        return null;
    }
}
