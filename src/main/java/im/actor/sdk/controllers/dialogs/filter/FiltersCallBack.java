package im.actor.sdk.controllers.dialogs.filter;

/**
 * What the filter bar asks of the screen it filters.
 */
public interface FiltersCallBack {

    /**
     * Shows the dialogs of the chosen filter; peerIds are a custom filter's chats.
     */
    void changeDisplayList(long filterId, FilterType filterType, Long[] peerIds, boolean needRecreateList);

    void changeFiltersVisibility(boolean show);

    void onFiltersChanged();

    void scrollFilterToPosition(int position);

    void scrollListToPosition(int position);

    void onRemoveCustomFilter(long filterId);

    void openEditFilterSubset(FilterVM filterVM);
}
