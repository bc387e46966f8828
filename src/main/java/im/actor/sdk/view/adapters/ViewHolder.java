package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row of a HolderAdapter: init builds the view once, bind shows an item in it.
 */
public abstract class ViewHolder<T> {

    public abstract View init(T data, ViewGroup viewGroup, Context context);

    public abstract void bind(T data, int position, Context context);

    /**
     * Releases the row's bindings; full when the adapter itself goes away.
     */
    public void unbind(boolean full) {
    }
}
