/*
 * Declares a typed key-value store for items keyed by their long engine id, with lookups by id,
 * group type or parent id, and single or batch writes and removals.
 */
package im.actor.runtime.storage;

import im.actor.runtime.promise.Promise;

import java.util.List;

public interface KeyValueEngine<V extends KeyValueItem> {
    public Promise<V> getValueAsync(long id);

    // Prevent from usage
    @Deprecated
    public V getValue(long id);

    public List<V> getValuesWithGroupType(int grouptType);

    public List<V> getValuesWithParentId(long parentId);

    public void addOrUpdateItem(V value);

    public void addOrUpdateItems(List<V> values);

    public void removeItem(long key);

    public void removeItems(long[] keys);

    public Promise<Boolean> containsAsync(long key);

    public void clear();
}
