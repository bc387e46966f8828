package im.actor.runtime.generic.mvvm;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineDisplayListener;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * A DisplayList that follows a ListEngine: it shows the engine's items that the filter lets
 * through (and, while searching, whose search text has a word starting with the query). The
 * filter sees all the engine's items, so each change checks every item again.
 */
public class BindedDisplayList<T extends BserObject & ListEngineItem> extends DisplayList<T>
        implements ListEngineDisplayListener<T> {

    private final ListEngine<T> engine;
    private final ListFilter filter;
    private String query;

    public BindedDisplayList(ListEngine<T> engine, ListFilter filter) {
        this.engine = engine;
        this.filter = filter;
        engine.subscribe(this);
        reload();
    }

    /**
     * Shows the items matching query; an empty query shows all again. The same query is only
     * run again when refresh is set.
     */
    public void initSearch(String query, boolean refresh) {
        String q = query == null || query.isEmpty() ? null : query.toLowerCase(Locale.ROOT);
        if (!refresh && (q == null ? this.query == null : q.equals(this.query))) {
            return;
        }
        this.query = q;
        reload();
    }

    public void dispose() {
        engine.unsubscribe(this);
    }

    private void reload() {
        sync(null);
    }

    /**
     * Brings the list in line with the engine on the main thread: items no longer visible go,
     * visible ones not shown yet come, and the changed ones (all when null) are updated.
     */
    private void sync(List<T> changed) {
        editList(sourceList -> {
            List<T> all = engine.getItems();
            HashSet<Long> shown = new HashSet<>();
            for (T item : sourceList) {
                shown.add(item.getEngineId());
            }
            HashSet<Long> changedIds = new HashSet<>();
            if (changed != null) {
                for (T item : changed) {
                    changedIds.add(item.getEngineId());
                }
            }
            ArrayList<T> update = new ArrayList<>();
            HashSet<Long> visible = new HashSet<>();
            for (T item : all) {
                if (isVisible(item, all)) {
                    visible.add(item.getEngineId());
                    if (changed == null || changedIds.contains(item.getEngineId()) || !shown.contains(item.getEngineId())) {
                        update.add(item);
                    }
                }
            }
            ArrayList<Long> hidden = new ArrayList<>();
            for (Long id : shown) {
                if (!visible.contains(id)) {
                    hidden.add(id);
                }
            }
            long[] ids = new long[hidden.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = hidden.get(i);
            }
            List<ChangeDescription<T>> res = new ArrayList<>(Modifications.<T>remove(ids).modify(sourceList));
            res.addAll(Modifications.addOrUpdate(update).modify(sourceList));
            return res;
        });
    }

    private boolean isVisible(T item, List<T> all) {
        if (filter != null && !filter.canView(item, all)) {
            return false;
        }
        if (query == null) {
            return true;
        }
        String text = item.getEngineSearch();
        if (text == null) {
            return false;
        }
        text = text.toLowerCase(Locale.ROOT);
        return text.startsWith(query) || text.contains(" " + query);
    }

    @Override
    public void addOrUpdate(List<T> values) {
        sync(values);
    }

    @Override
    public void addOrUpdate(T value) {
        addOrUpdate(Collections.singletonList(value));
    }

    @Override
    public void onItemsReplaced(List<T> values) {
        reload();
    }

    @Override
    public void onItemRemoved(long key) {
        sync(Collections.emptyList());
    }

    @Override
    public void onItemsRemoved(long[] keys) {
        sync(Collections.emptyList());
    }

    @Override
    public void onListClear() {
        sync(Collections.emptyList());
    }

    @Override
    public void remove(long itemId) {
        editList(Modifications.remove(itemId));
    }

    @Override
    public ListFilter getFilter() {
        return filter;
    }
}
