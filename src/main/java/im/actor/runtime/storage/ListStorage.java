/*
 * Declares storage for list rows kept as ListEngineRecord. It covers counting, loading one or all
 * rows, upserting and deleting singly or in batch, clearing, and finding rows by parent id or
 * quote id.
 */
package im.actor.runtime.storage;

import java.util.ArrayList;
import java.util.List;

public interface ListStorage {

    public int getCount();

    public boolean isEmpty();

    //LOAD SINGLE
    ListEngineRecord loadItem(long key);

    //LOAD ALL
    public List<ListEngineRecord> loadAllItems();

    //UPDATE
    void updateOrAdd(ListEngineRecord value);

    void updateOrAdd(List<ListEngineRecord> records);

    void delete(long itemId);

    void delete(long[] rid);

    void clear();

    public ArrayList<ListEngineRecord> getChildren(long parentId);

    public ArrayList<ListEngineRecord> getRepliedTo(long quoteId);

}
