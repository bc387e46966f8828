package im.actor.runtime.collections;

import java.util.TreeMap;

/**
 * Values under int keys, in key order.
 */
public class SparseArray<E> {

    private final TreeMap<Integer, E> map = new TreeMap<>();

    public E get(int key) {
        return map.get(key);
    }

    public E get(int key, E valueIfKeyNotFound) {
        E res = map.get(key);
        return res != null ? res : valueIfKeyNotFound;
    }

    public void put(int key, E value) {
        map.put(key, value);
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }

    public int keyAt(int index) {
        int i = 0;
        for (Integer k : map.keySet()) {
            if (i++ == index) {
                return k;
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
