package im.actor.runtime.storage;

import java.util.ArrayList;
import java.util.List;

public interface ListFilterModule {

    /**
     * Applying sort options by filter
     *
     * @param items items to sort
     * @param <T> type of item
     * @return sorted items
     */
    public <T> ArrayList<T> updateParentsSortKey(List<T> items);

    /**
     * Overload that takes newly added items alongside the existing list.
     */
    public <T> List<T> updateParentsSortKey(List<T> newItems, List<T> items);
}
