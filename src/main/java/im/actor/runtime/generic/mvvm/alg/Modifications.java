/*
 * Builds Modification edits for a list of ListEngineItem kept in descending engine sort order,
 * with at most one entry per engine id. addOrUpdate and remove return lambdas that change the
 * given list in place and record each step as a ChangeDescription in the order applied, so the
 * indexes in later entries refer to the list after the earlier steps. indexOf finds an item by id
 * with a linear scan, and place finds the insertion point the same way.
 */
package im.actor.runtime.generic.mvvm.alg;

import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.storage.ListEngineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edits of lists kept in the order of their sort keys, highest first, one item per engine id.
 */
public class Modifications {

    public static <T extends ListEngineItem> Modification<T> addOrUpdate(T item) {
        return addOrUpdate(Collections.singletonList(item));
    }

    /**
     * An item whose id is in the list replaces it (moving when its sort key changed); others are
     * put in their place.
     */
    public static <T extends ListEngineItem> Modification<T> addOrUpdate(List<T> items) {
        return sourceList -> {
            ArrayList<ChangeDescription<T>> res = new ArrayList<>();
            for (T item : items) {
                int old = indexOf(sourceList, item.getEngineId());
                if (old >= 0) {
                    // The old copy is taken out before place runs so it does not count toward the
                    // new position; e.g. sort keys [9,5,3] and the id of the 5 arriving with sort
                    // 2 gives [9,3], place returns 2, so move(1,2) and then update(2) are
                    // recorded.
                    sourceList.remove(old);
                }
                int index = place(sourceList, item);
                sourceList.add(index, item);
                if (old < 0) {
                    res.add(ChangeDescription.add(index, Collections.singletonList(item)));
                } else {
                    if (old != index) {
                        res.add(ChangeDescription.move(old, index));
                    }
                    res.add(ChangeDescription.update(index, item));
                }
            }
            return res;
        };
    }

    public static <T extends ListEngineItem> Modification<T> remove(long... ids) {
        return sourceList -> {
            ArrayList<ChangeDescription<T>> res = new ArrayList<>();
            for (long id : ids) {
                int index = indexOf(sourceList, id);
                // Ids not in the list are skipped and record no change.
                if (index >= 0) {
                    sourceList.remove(index);
                    res.add(ChangeDescription.remove(index, 1));
                }
            }
            return res;
        };
    }

    private static <T extends ListEngineItem> int indexOf(List<T> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getEngineId() == id) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends ListEngineItem> int place(List<T> list, T item) {
        int i = 0;
        // Using >= puts the item after existing entries with an equal sort key; e.g. [9,5,5,3]
        // with a new 5 gives index 3.
        while (i < list.size() && list.get(i).getEngineSort() >= item.getEngineSort()) {
            i++;
        }
        return i;
    }
}
