/*
 * Recycler adapter over a bound display list of stream entries. Each row is a new StreamAct, and
 * binding passes the adapter's peer and the item to that row and then routes taps on the row to
 * the EventListener. The peer and the listener are fixed at construction and shared by all rows.
 */
package im.actor.core.modules.project.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.project.view.StreamAct;
import im.actor.core.modules.project.view.entity.StreamActVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;

public class StreamAdapter extends BindedListAdapter<StreamActVM, StreamAdapter.ItemViewHolder> {

    private Peer peer;
    private EventListener listener;

    public StreamAdapter(BindedDisplayList<StreamActVM> list,
                         Peer peer,
                         EventListener listener) {
        super(list);
        this.peer = peer;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a StreamAct created in code, so no view type or layout lookup is needed
        // here.
        StreamAct container = new StreamAct(parent.getContext());
        return new ItemViewHolder(container);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, StreamActVM item) {
        holder.bind(item);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private StreamAct container;

        ItemViewHolder(StreamAct itemView) {
            super(itemView);
            this.container = itemView;
        }

        public void bind(StreamActVM item) {
            // The adapter's peer goes in so a row without text can have it rendered for this
            // group.
            container.bind(peer, item);
            // The listener is reset on every bind so a recycled row reports the item it shows now,
            // not the one it was first bound to.
            container.setOnClickListener(v -> {
                listener.onClick(item);
            });
        }
    }

    /**
     * Callback for a tap anywhere on a row, given that row's entry.
     */
    public interface EventListener {
        void onClick(StreamActVM act);
    }
}
