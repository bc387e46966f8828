package im.actor.runtime.storage;

import java.util.List;

/**
 * Items kept in the order of their sort key, highest first, under their engine ids. Display
 * lists subscribe to hear the changes.
 */
public interface ListEngine<T extends ListEngineItem> {

    void addOrUpdateItem(T item);

    void addOrUpdateItems(List<T> items);

    void removeItem(long key);

    void removeItems(long[] keys);

    void clear();

    T getValue(long key);

    /**
     * All items, highest sort key first.
     */
    List<T> getItems();

    /**
     * Items whose parent id is parentId, highest sort key first, with the lowest and highest sort
     * key among them (0 when there are none).
     */
    void getChildren(long parentId, ListEngineDisplayLoadCallback<T> callback);

    void subscribe(ListEngineDisplayListener<T> listener);

    void unsubscribe(ListEngineDisplayListener<T> listener);
}
