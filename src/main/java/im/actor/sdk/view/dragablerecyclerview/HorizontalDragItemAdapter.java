package im.actor.sdk.view.dragablerecyclerview;

import android.view.View;

import com.woxthebox.draglistview.DragItemAdapter;

/**
 * The adapter of a HorizontalDragListView.
 */
public abstract class HorizontalDragItemAdapter<T, VH extends HorizontalDragItemAdapter.ViewHolder>
        extends DragItemAdapter<T, VH> {

    public abstract static class ViewHolder extends DragItemAdapter.ViewHolder {
        /**
         * handleResId is the view a drag starts from; dragOnLongPress lets a long press anywhere
         * start it.
         */
        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView, handleResId, dragOnLongPress);
        }
    }
}
