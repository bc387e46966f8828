/*
 * Mirrors a BindedDisplayList in a RecyclerView: size and items are read from the list at each
 * call, and every change batch the list reports becomes RecyclerView range notifications. The
 * adapter listens from its constructor until pause() or dispose(). Changes made while it is not
 * listening are never delivered, so resume() redraws everything. Subclasses bind through the
 * three-argument onBindViewHolder, which receives the item already looked up.
 */
package im.actor.runtime.android.view;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.AndroidListUpdate;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.ListEngineItem;

/**
 * RecyclerView adapter over a BindedDisplayList: it follows the list's changes from creation
 * until pause or dispose, and again after resume.
 */
public abstract class BindedListAdapter<V extends BserObject & ListEngineItem, T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> implements DisplayList.AndroidChangeListener<V> {

    private final BindedDisplayList<V> displayList;

    public BindedListAdapter(BindedDisplayList<V> displayList) {
        this.displayList = displayList;
        displayList.addAndroidListener(this);
    }

    @Override
    public int getItemCount() {
        return displayList.getSize();
    }

    public V getItem(int position) {
        return displayList.getItem(position);
    }

    /**
     * What the display list's processor prepared for the current items.
     */
    public Object getPreprocessedList() {
        return displayList.getProcessedList();
    }

    /**
     * Prepares the processed list now, when a bind finds none yet.
     */
    public void forcePreprocessing() {
        displayList.forceProcessing();
    }

    @Override
    public final void onBindViewHolder(T holder, int position) {
        // Final, so every bind fetches the item for the current position before the subclass sees
        // it.
        onBindViewHolder(holder, position, getItem(position));
    }

    public abstract void onBindViewHolder(T holder, int index, V item);

    public void resume() {
        displayList.addAndroidListener(this);
        notifyDataSetChanged();
    }

    public void pause() {
        displayList.removeAndroidListener(this);
    }

    public void dispose() {
        displayList.removeAndroidListener(this);
    }

    @Override
    public void onCollectionChanged(AndroidListUpdate<V> modification) {
        // Changes are notified in the order given, and RecyclerView applies each one to the state
        // left by the ones before.
        for (ChangeDescription<V> c : modification.getChanges()) {
            switch (c.getOperationType()) {
                case ADD:
                    notifyItemRangeInserted(c.getIndex(), c.getLength());
                    break;
                case REMOVE:
                    notifyItemRangeRemoved(c.getIndex(), c.getLength());
                    break;
                case UPDATE:
                    notifyItemRangeChanged(c.getIndex(), c.getLength());
                    break;
                case MOVE:
                    // A move notifies one item going from index to destIndex; the change's length
                    // is not used.
                    notifyItemMoved(c.getIndex(), c.getDestIndex());
                    break;
            }
        }
    }
}
