/*
 * Declares the callbacks a displayed list receives as items are added, updated, replaced, removed
 * or cleared, and exposes the ListFilter tied to this listener.
 */
package im.actor.runtime.storage;

import java.util.List;

public interface ListEngineDisplayListener<T> {

    public void addOrUpdate(List<T> values);

    public void addOrUpdate(T value);

    public void onItemsReplaced(List<T> values);

    public void onItemRemoved(long key);

    public void onItemsRemoved(long[] keys);

    public void onListClear();

    public void remove(long itemId);

    public ListFilter getFilter();
}
