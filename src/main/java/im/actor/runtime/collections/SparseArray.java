/*
 * Wraps a TreeMap so int keys stay sorted and index-based access follows ascending key order.
 */
package im.actor.runtime.collections;

import java.util.TreeMap;

/**
 * Int-keyed map kept in key order; keyAt/valueAt walk it by index.
 */
public class SparseArray<T> {

    private final TreeMap<Integer, T> map = new TreeMap<>();

    public T get(int key) {
        return map.get(key);
    }

    public T get(int key, T valueIfKeyNotFound) {
        T res = map.get(key);
        // A key stored with a null value also yields the default.
        return res != null ? res : valueIfKeyNotFound;
    }

    public void put(int key, T value) {
        map.put(key, value);
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public void remove(int key) {
        map.remove(key);
    }

    public int size() {
        return map.size();
    }

    public int keyAt(int index) {
        // Copies the key set to an array on every call, so each lookup costs time linear in size.
        return (Integer) map.keySet().toArray()[index];
    }

    public T valueAt(int index) {
        return get(keyAt(index));
    }
}
