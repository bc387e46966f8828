/*
 * Turns ItemListEntry items into list rows of icon, title and description and narrows them by a
 * title search. Rows are reused through a ViewHolder stored as the view tag. A single ItemFilter,
 * created on the first getFilter call, keeps its own copy of the entries, matches queries against
 * it on the filtering thread and then refills the adapter with the result.
 */
package im.actor.sdk.controllers.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends ArrayAdapter<ItemListEntry> implements Filterable {

    private Context context;
    /**
     * Shared with the ArrayAdapter superclass, so the clear() and add() calls made while filtering
     * rewrite this list, and the counts below follow it.
     */
    private List<ItemListEntry> items;
    private Filter filter;

    public ItemListAdapter(Context context, List<ItemListEntry> items) {
        super(context, R.layout.adapter_item_list, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemListEntry getItem(int i) {
        return items.get(i);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ItemListEntry entry = getItem(position);

        ViewHolder holder;

        // A recycled view already has its holder in the tag, so lookups by id happen only once per
        // inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_item_list, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        holder.icon.setImageResource(entry.getDrawableId());
        holder.title.setText(entry.getTitle());
        holder.desc.setText(entry.description);

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter(items);
        }
        return filter;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;

        ViewHolder(View v) {

            icon = v.findViewById(R.id.icon);

            title = v.findViewById(R.id.title);
            title.setTypeface(Fonts.regular());

            desc = v.findViewById(R.id.description);
        }
    }

    private class ItemFilter extends Filter {
        /**
         * A fixed copy of the entries at creation; it survives the clear() in publishResults, so a
         * later empty query can bring back every row.
         */
        private ArrayList<ItemListEntry> source;

        ItemFilter(List<ItemListEntry> items) {
            source = new ArrayList<>();

            synchronized (this) {
                source.addAll(items);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            String filterSeq = chars.toString().toLowerCase();

            FilterResults result = new FilterResults();

            // Matching is a case-insensitive substring test on the title, e.g. query "pro" matches
            // a title "Project Plan" because its lower-cased form contains "pro".
            if (filterSeq.length() > 0) {

                ArrayList<ItemListEntry> resultList = new ArrayList<>();

                for (ItemListEntry client : source) {
                    if (client.getTitle().toLowerCase().contains(filterSeq))
                        resultList.add(client);
                }

                result.count = resultList.size();
                result.values = resultList;
            } else {
                // An empty query short-circuits to the full copy without scanning it.
                synchronized (this) {
                    result.values = source;
                    result.count = source.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence filter, FilterResults results) {

            ArrayList<ItemListEntry> resultList = (ArrayList<ItemListEntry>) results.values;
            notifyDataSetChanged();
            // The old rows are dropped before each match is added, so the list ends up holding
            // exactly the result entries in source order.
            clear();
            for (int i = 0, l = resultList.size(); i < l; i++)
                add(resultList.get(i));
            notifyDataSetChanged();
        }
    }
}
