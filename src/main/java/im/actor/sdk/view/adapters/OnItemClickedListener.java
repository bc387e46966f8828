package im.actor.sdk.view.adapters;

/**
 * Taps on the rows of a list. Lists call onClicked and onLongClicked; a listener overrides those,
 * or only onItemClicked when it handles plain taps alone.
 */
public interface OnItemClickedListener<T> {

    default void onClicked(T item) {
        onItemClicked(item);
    }

    /**
     * True when the long press was handled.
     */
    default boolean onLongClicked(T item) {
        return false;
    }

    default void onItemClicked(T item) {
    }
}
