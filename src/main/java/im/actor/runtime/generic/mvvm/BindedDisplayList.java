package im.actor.runtime.generic.mvvm;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineDisplayListener;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A DisplayList that follows a ListEngine: it shows the engine's items that the filter lets
 * through (and, while searching, whose search text has a word starting with the query).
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
        List<T> all = engine.getItems();
        ArrayList<T> visible = new ArrayList<>();
        for (T item : all) {
            if (isVisible(item, all)) {
                visible.add(item);
            }
        }
        editList(Modifications.replace(visible));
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
        List<T> all = engine.getItems();
        ArrayList<T> shown = new ArrayList<>();
        ArrayList<Long> hidden = new ArrayList<>();
        for (T item : values) {
            if (isVisible(item, all)) {
                shown.add(item);
            } else {
                hidden.add(item.getEngineId());
            }
        }
        editList(Modifications.addOrUpdate(shown));
        if (!hidden.isEmpty()) {
            long[] ids = new long[hidden.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = hidden.get(i);
            }
            editList(Modifications.remove(ids));
        }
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
        editList(Modifications.remove(key));
    }

    @Override
    public void onItemsRemoved(long[] keys) {
        editList(Modifications.remove(keys));
    }

    @Override
    public void onListClear() {
        editList(Modifications.replace(new ArrayList<>()));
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
