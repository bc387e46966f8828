/*
 * Caches values in a HashMap by engine id. The map is filled on first access by parsing every
 * stored record; after that, reads come from the map and writes go to the map and then to storage.
 * Each written record carries the group type and parent id that the subclass gives for the value.
 * Every method that touches the map is synchronized, so the lazy load and all changes happen under
 * the engine's lock. The async forms wrap the synchronous results in already-resolved promises.
 */
package im.actor.runtime.storage;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.promise.Promise;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * KeyValueEngine that keeps every value in memory, read once from its KeyValueStorage (none:
 * memory only), and writes changes through. Subclasses give each value's group type and parent
 * id, which the storage keeps for the lookups by them.
 */
public class CachedKeyValueEngine<V extends BserObject & KeyValueItem> implements KeyValueEngine<V> {

    private final KeyValueStorage storage;
    private final BserCreator<V> creator;
    /**
     * Null until values() loads it; it is never reset to null.
     */
    private HashMap<Long, V> values;

    public CachedKeyValueEngine(KeyValueStorage storage, BserCreator<V> creator) {
        this.storage = storage;
        this.creator = creator;
    }

    /**
     * The default of null puts a value in no group: getValuesWithGroupType never returns it, and
     * its record stores null.
     */
    protected Integer getGroupType(V value) {
        return null;
    }

    protected Integer getParentId(V value) {
        return null;
    }

    /**
     * The load runs once, because values stays non-null afterwards, even after clear. A record
     * that fails to parse is printed and left out of the map.
     */
    private HashMap<Long, V> values() {
        if (values == null) {
            values = new HashMap<>();
            if (storage != null) {
                for (KeyValueRecord r : storage.loadAllItems()) {
                    try {
                        values.put(r.getId(), Bser.parse(creator.createInstance(), r.getData()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return values;
    }

    @Override
    public Promise<V> getValueAsync(long id) {
        return Promise.success(getValue(id));
    }

    @Override
    public synchronized V getValue(long id) {
        return values().get(id);
    }

    @Override
    public synchronized List<V> getValuesWithGroupType(int groupType) {
        ArrayList<V> res = new ArrayList<>();
        for (V v : values().values()) {
            Integer type = getGroupType(v);
            // The null check comes first because comparing the Integer with an int unboxes it, and
            // unboxing null would throw.
            if (type != null && type == groupType) {
                res.add(v);
            }
        }
        return res;
    }

    @Override
    public synchronized List<V> getValuesWithParentId(long parentId) {
        ArrayList<V> res = new ArrayList<>();
        for (V v : values().values()) {
            Integer parent = getParentId(v);
            // The Integer is unboxed and widened to long for the comparison, so a null parent is
            // skipped before that happens.
            if (parent != null && parent == parentId) {
                res.add(v);
            }
        }
        return res;
    }

    @Override
    public void addOrUpdateItem(V value) {
        ArrayList<V> list = new ArrayList<>();
        list.add(value);
        addOrUpdateItems(list);
    }

    @Override
    public synchronized void addOrUpdateItems(List<V> items) {
        ArrayList<KeyValueRecord> records = new ArrayList<>();
        for (V v : items) {
            // When the list holds the same id twice, the later value wins in the map, but records
            // for both are sent to storage.
            values().put(v.getEngineId(), v);
            records.add(new KeyValueRecord(v.getEngineId(), v.toByteArray(), getGroupType(v), getParentId(v)));
        }
        // With no storage the engine keeps values in memory only.
        if (storage != null) {
            storage.addOrUpdateItems(records);
        }
    }

    @Override
    public void removeItem(long key) {
        removeItems(new long[]{key});
    }

    @Override
    public synchronized void removeItems(long[] keys) {
        for (long key : keys) {
            values().remove(key);
        }
        if (storage != null) {
            storage.removeItems(keys);
        }
    }

    @Override
    public Promise<Boolean> containsAsync(long key) {
        return Promise.success(getValue(key) != null);
    }

    @Override
    public synchronized void clear() {
        // The map is emptied but kept, so later reads see nothing rather than loading again from
        // storage.
        values().clear();
        if (storage != null) {
            storage.clear();
        }
    }
}
