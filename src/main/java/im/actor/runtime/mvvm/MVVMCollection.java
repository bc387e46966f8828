/*
 * Keeps lazily built view models for the entities of a KeyValueEngine and keeps them current.
 * Reads go through getOrNull, which builds a model from the source on first request and caches it.
 * Writes must go through the ProxyEngine returned by getEngine(): it forwards each write to the
 * source, then updates or drops cached models under the collection's lock, and posts listener
 * callbacks to the main thread. Writes made on the source directly reach neither the models nor
 * the listeners.
 */
package im.actor.runtime.mvvm;

import im.actor.runtime.Runtime;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.KeyValueEngine;
import im.actor.runtime.storage.KeyValueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * View models of the entities of a KeyValueEngine, one per id. Writes through getEngine() update
 * the models and are told to the listeners on the main thread.
 */
public abstract class MVVMCollection<T extends BserObject & KeyValueItem, V extends BaseValueModel<T>> {

    public interface MVVMCollectionListener<T> {
        void onChanged(List<T> items);

        /**
         * Empty by default, so a listener that only cares about changes implements one method.
         */
        default void onRemoved(long[] ids) {
        }
    }

    private final KeyValueEngine<T> source;
    private final KeyValueEngine<T> engine = new ProxyEngine();
    /**
     * Guarded by this collection's monitor; it holds only ids already requested through getOrNull,
     * so updates and clear touch only those models.
     */
    private final HashMap<Long, V> models = new HashMap<>();
    /**
     * Copy-on-write lets the main-thread loops iterate while listeners are added or removed, and
     * addIfAbsent keeps a listener from being registered twice.
     */
    private final CopyOnWriteArrayList<MVVMCollectionListener<?>> listeners = new CopyOnWriteArrayList<>();

    public MVVMCollection(KeyValueEngine<T> source) {
        this.source = source;
    }

    protected abstract V createNew(T raw);

    public KeyValueEngine<T> getEngine() {
        return engine;
    }

    /**
     * The model of the entity; null when there is none.
     */
    public synchronized V getOrNull(long id) {
        // When the source has no value nothing is cached, so a later call checks the source again.
        V res = models.get(id);
        if (res == null) {
            T raw = source.getValue(id);
            if (raw != null) {
                res = createNew(raw);
                models.put(id, res);
            }
        }
        return res;
    }

    /**
     * Int ids (users, groups) from Kotlin; a null id gives null.
     */
    public V getOrNull(Integer id) {
        // The int id is widened to the long key used by the cache and the source.
        return id != null ? getOrNull((long) id) : null;
    }

    /**
     * As getOrNull, but a missing entity is an error.
     */
    public V get(long id) {
        V res = getOrNull(id);
        if (res == null) {
            throw new RuntimeException("Unable to find entity #" + id);
        }
        return res;
    }

    public V get(Integer id) {
        // Unlike getOrNull(Integer), a null id here fails on unboxing with NullPointerException.
        return get((long) id);
    }

    public void addListener(MVVMCollectionListener<?> listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(MVVMCollectionListener<?> listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onChanged(List<T> items) {
        synchronized (this) {
            for (T item : items) {
                // Only models already built are updated; for other items a model is built from the
                // source's new value on the next getOrNull.
                V model = models.get(item.getEngineId());
                if (model != null) {
                    model.update(item);
                }
            }
        }
        // Listeners receive the same list passed to addOrUpdateItems, after the models were
        // updated; raw types are used because listeners are stored with an unknown type parameter.
        Runtime.postToMainThread(() -> {
            for (MVVMCollectionListener l : listeners) {
                l.onChanged(items);
            }
        });
    }

    private void onRemoved(long[] ids) {
        synchronized (this) {
            for (long id : ids) {
                // After removal, the next getOrNull rebuilds from the source, which yields null
                // once the entity is gone.
                models.remove(id);
            }
        }
        Runtime.postToMainThread(() -> {
            for (MVVMCollectionListener<?> l : listeners) {
                l.onRemoved(ids);
            }
        });
    }

    private class ProxyEngine implements KeyValueEngine<T> {

        @Override
        public Promise<T> getValueAsync(long id) {
            return source.getValueAsync(id);
        }

        @Override
        public T getValue(long id) {
            return source.getValue(id);
        }

        @Override
        public List<T> getValuesWithGroupType(int groupType) {
            return source.getValuesWithGroupType(groupType);
        }

        @Override
        public List<T> getValuesWithParentId(long parentId) {
            return source.getValuesWithParentId(parentId);
        }

        @Override
        public void addOrUpdateItem(T value) {
            // A single item goes through addOrUpdateItems so one path handles both the write and
            // the notification.
            ArrayList<T> list = new ArrayList<>();
            list.add(value);
            addOrUpdateItems(list);
        }

        @Override
        public void addOrUpdateItems(List<T> values) {
            // The source is written before the models are updated, so a getOrNull that misses the
            // cache in between reads the new value.
            source.addOrUpdateItems(values);
            onChanged(values);
        }

        @Override
        public void removeItem(long key) {
            source.removeItem(key);
            onRemoved(new long[]{key});
        }

        @Override
        public void removeItems(long[] keys) {
            source.removeItems(keys);
            onRemoved(keys);
        }

        @Override
        public Promise<Boolean> containsAsync(long key) {
            return source.containsAsync(key);
        }

        @Override
        public void clear() {
            source.clear();
            // The ids come from the cached models only, so listeners hear about removed models,
            // not about every entity the source held.
            long[] ids;
            synchronized (MVVMCollection.this) {
                ids = new long[models.size()];
                int i = 0;
                for (Long id : models.keySet()) {
                    ids[i++] = id;
                }
            }
            onRemoved(ids);
        }
    }
}
