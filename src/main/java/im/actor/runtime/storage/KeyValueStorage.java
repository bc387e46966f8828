/*
 * Declares byte-level persistence for long-keyed rows that carry an optional group type and parent
 * id. Rows can be loaded singly, by key array, by either attribute or all at once, and then
 * written or removed.
 */
package im.actor.runtime.storage;

import java.util.List;

public interface KeyValueStorage {

    public byte[] loadItem(long key);

    public List<KeyValueRecord> loadItems(long[] keys);

    public List<KeyValueRecord> loadItemsByGroupType(int grouptType);

    public List<KeyValueRecord> loadItemsByParentId(long parentId);

    public List<KeyValueRecord> loadAllItems();

    public void addOrUpdateItem(long key, byte[] data, Integer groupType, Integer parentId);

    public void addOrUpdateItems(List<KeyValueRecord> items);

    public void removeItem(long key);

    public void removeItems(long[] keys);
    
    public void clear();
}
