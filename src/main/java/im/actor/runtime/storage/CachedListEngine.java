/*
 * Keeps list items in a HashMap by engine id, loaded on first use from ListStorage, and writes
 * changes through to that storage. Reads return the items sorted by sort key, highest first.
 * Writes, removals and clears change the map and storage under the engine lock; afterwards,
 * outside the lock, the subscribed display listeners get the same items, keys or clear event.
 * getChildren filters the sorted list by parent id and reports the range of sort keys among the
 * children.
 */
package im.actor.runtime.storage;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ListEngine that keeps every item in memory, read once from its ListStorage (none: memory
 * only), and writes changes through. Items the filter module gives back for new ones (parents
 * whose sort keys follow their children) are written with them.
 */
public class CachedListEngine<T extends BserObject & ListEngineItem> implements ListEngine<T> {

    /**
     * The arguments are swapped to give descending order: sort keys 5, 9, 7 come out as 9, 7, 5.
     * Long.compare avoids the overflow that subtracting the keys could cause.
     */
    private static final Comparator<ListEngineItem> ORDER =
            (a, b) -> Long.compare(b.getEngineSort(), a.getEngineSort());

    private final ListStorage storage;
    private final BserCreator<T> creator;
    private final ListFilterModule filterModule;
    /**
     * A copy-on-write list lets the notification loops run outside the lock while listeners
     * subscribe or unsubscribe; each loop walks a snapshot.
     */
    private final CopyOnWriteArrayList<ListEngineDisplayListener<T>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until items() loads it; it is never set back to null, so clear does not cause a reload.
     */
    private HashMap<Long, T> items;

    public CachedListEngine(ListStorage storage, BserCreator<T> creator, ListFilterModule filterModule) {
        this.storage = storage;
        this.creator = creator;
        this.filterModule = filterModule;
    }

    /**
     * The load runs once; a record that fails to parse is printed and skipped.
     */
    private HashMap<Long, T> items() {
        if (items == null) {
            items = new HashMap<>();
            if (storage != null) {
                for (ListEngineRecord r : storage.loadAllItems()) {
                    try {
                        items.put(r.getKey(), Bser.parse(creator.createInstance(), r.getData()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return items;
    }

    @Override
    public void addOrUpdateItem(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        addOrUpdateItems(list);
    }

    @Override
    public void addOrUpdateItems(List<T> newItems) {
        ArrayList<T> toWrite;
        synchronized (this) {
            // Keyed by id, so duplicates collapse to the last item while keeping their first
            // position. For example, a(1), b(2), a'(1) becomes 1:a', 2:b.
            LinkedHashMap<Long, T> changed = new LinkedHashMap<>();
            for (T item : newItems) {
                changed.put(item.getEngineId(), item);
            }
            if (filterModule != null) {
                // The filter module gets the new items and a snapshot of the cached items taken
                // before this write. The parents it returns replace or join the entries by id.
                for (T item : filterModule.updateParentsSortKey(newItems, new ArrayList<>(items().values()))) {
                    changed.put(item.getEngineId(), item);
                }
            }
            // This one list is cached, stored and sent to the listeners, so all three see the same
            // items.
            toWrite = new ArrayList<>(changed.values());
            ArrayList<ListEngineRecord> records = new ArrayList<>();
            for (T item : toWrite) {
                items().put(item.getEngineId(), item);
                // The record carries the sort key, the search text and the parent and type fields
                // beside the serialized item, so storage can keep them along with the data.
                records.add(new ListEngineRecord(item.getEngineId(), item.getEngineSort(), item.getEngineSearch(),
                        item.toByteArray(), item.getJsonType(), item.getQuoteId(), item.getParentId()));
            }
            if (storage != null) {
                storage.updateOrAdd(records);
            }
        }
        // Listeners are notified after the lock is released, so their work does not hold up other
        // calls to the engine.
        for (ListEngineDisplayListener<T> l : listeners) {
            l.addOrUpdate(toWrite);
        }
    }

    @Override
    public void removeItem(long key) {
        removeItems(new long[]{key});
    }

    @Override
    public void removeItems(long[] keys) {
        synchronized (this) {
            for (long key : keys) {
                items().remove(key);
            }
            if (storage != null) {
                storage.delete(keys);
            }
        }
        // The keys go to listeners as given, including any that were not cached.
        for (ListEngineDisplayListener<T> l : listeners) {
            l.onItemsRemoved(keys);
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            items().clear();
            if (storage != null) {
                storage.clear();
            }
        }
        for (ListEngineDisplayListener<T> l : listeners) {
            l.onListClear();
        }
    }

    @Override
    public synchronized T getValue(long key) {
        return items().get(key);
    }

    @Override
    public synchronized List<T> getItems() {
        ArrayList<T> res = new ArrayList<>(items().values());
        // The caller gets a new sorted list; changing it does not touch the cache.
        res.sort(ORDER);
        return res;
    }

    @Override
    public void getChildren(long parentId, ListEngineDisplayLoadCallback<T> callback) {
        ArrayList<T> res = new ArrayList<>();
        for (T item : getItems()) {
            // Items with no parent id are never children.
            if (item.getParentId() != null && item.getParentId() == parentId) {
                res.add(item);
            }
        }
        // The list is in descending order, so the last child has the lowest sort key and the first
        // the highest. For example, children with keys 9, 7, 5 give min 5 and max 9; with no
        // children both are 0.
        long min = res.isEmpty() ? 0 : res.get(res.size() - 1).getEngineSort();
        long max = res.isEmpty() ? 0 : res.get(0).getEngineSort();
        callback.onLoaded(res, min, max);
    }

    @Override
    public void subscribe(ListEngineDisplayListener<T> listener) {
        // Subscribing the same listener twice still yields one notification per change.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void unsubscribe(ListEngineDisplayListener<T> listener) {
        listeners.remove(listener);
    }
}
