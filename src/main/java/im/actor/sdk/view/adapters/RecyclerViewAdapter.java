/*
 * Maps adapter positions to one optional header row, the items in order, and one optional footer
 * row. getItemViewType picks the kind of row for each position, and onCreateViewHolder hands that
 * kind to the matching abstract factory. updateDataSet swaps the whole item list.
 */
package im.actor.sdk.view.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with an optional header row before the items and an optional footer row after
 * them; getItem takes adapter positions, so the header shifts items by one.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private List<T> items;
    private final boolean withHeader;
    private final boolean withFooter;

    public RecyclerViewAdapter(List<T> items, boolean withHeader, boolean withFooter) {
        // A null list becomes an empty one, so counts and lookups never touch null.
        this.items = items != null ? items : new ArrayList<>();
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    public void updateDataSet(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The item at an adapter position, or null on the header and footer rows.
     */
    public T getItem(int position) {
        // With a header, position 1 is item 0. For example, three items with both header and
        // footer give a count of 5: positions 1 to 3 map to indexes 0 to 2, while 0 and 4 fall
        // outside the list and return null.
        int index = withHeader ? position - 1 : position;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return items.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so with both rows and no items, position 0 is the header and
        // position 1 the footer.
        if (withHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (withFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return getHeaderView(inflater, parent);
            case TYPE_FOOTER:
                return getFooterView(inflater, parent);
            default:
                return getItemView(inflater, parent);
        }
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);
}
