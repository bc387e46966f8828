/*
 * Holds a typed list of items and wires a click listener into every view holder it creates.
 * Creating and binding holders is left to subclasses through the two abstract hooks. addItem
 * appends an item and announces the insert. Binding hands the subclass the item at the bound
 * position together with the holder.
 */
package im.actor.core.modules.workspace.calendar.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with a click listener on each item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    private final List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    public List<T> getItems() {
        // This is the live list: changes made through it are not announced to the RecyclerView.
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so moves after binding are respected, and
            // NO_POSITION, as during a removal, is ignored. The id is RecyclerView.NO_ID unless
            // stable ids are on.
            int p = holder.getAdapterPosition();
            if (onItemClickListener != null && p != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(p, holder.getItemId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, items.get(position), position);
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
}
