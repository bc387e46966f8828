/*
 * Adapts a list of ItemListEntry rows into views showing an icon, title, description and an
 * optional background colour, with a title search. getView recycles rows through a ViewHolder kept
 * in the view tag. getFilter lazily creates one ItemFilter that copies the entries once; each
 * filter pass matches against that copy, and publishResults rebuilds the adapter's list from the
 * matches.
 */
package im.actor.sdk.controllers.compose;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

import java.util.ArrayList;
import java.util.List;

public class CreateDialogListAdapter extends ArrayAdapter<ItemListEntry> implements Filterable {

    private Context context;
    /**
     * The same list is handed to ArrayAdapter, so clear() and add() during filtering change it,
     * and getCount and getItem follow the filtered rows.
     */
    private List<ItemListEntry> items;
    private Filter filter;

    public CreateDialogListAdapter(Context context, List<ItemListEntry> items) {
        super(context, R.layout.adapter_create_dialog_list, items);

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

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_create_dialog_list, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        // Every field is set on each call because a recycled row still carries the values of the
        // entry it showed before.
        holder.icon.setImageResource(entry.getDrawableId());
        holder.title.setText(entry.getTitle());
        holder.desc.setText(entry.description);

        // A colour id of 0 means no colour, and the layout's own background is restored.
        if (entry.backgroundColorId != 0) {
            holder.layout.setBackgroundColor(context.getResources()
                    .getColor(entry.backgroundColorId));
        } else {
            // newDrawable gives each row a fresh Drawable built from the background saved when the
            // row was inflated, instead of one instance shared by several rows.
            holder.layout.setBackground(holder.background != null ? holder.background.newDrawable() : null);
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built only once, and its copy of items is taken here, so it holds the entries
            // present at the first getFilter call.
            filter = new ItemFilter(items);
        }
        return filter;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        LinearLayout layout;
        Drawable.ConstantState background;

        ViewHolder(View v) {

            icon = (ImageView) v.findViewById(R.id.icon);

            title = (TextView) v.findViewById(R.id.title);
            title.setTypeface(Fonts.regular());

            desc = (TextView) v.findViewById(R.id.description);

            layout = (LinearLayout) v.findViewById(R.id.layout);
            // Read right after inflation, before any colour is applied, so it keeps the layout's
            // own background for rows without a colour.
            background = layout.getBackground() != null ? layout.getBackground().getConstantState() : null;
        }
    }

    private class ItemFilter extends Filter {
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

            // A non-empty query keeps entries whose lower-cased title contains it, e.g. query "ab"
            // keeps a title "Cab" but drops "Bca".
            if (filterSeq.length() > 0) {

                ArrayList<ItemListEntry> resultList = new ArrayList<>();

                for (ItemListEntry client : source) {
                    if (client.getTitle().toLowerCase().contains(filterSeq))
                        resultList.add(client);
                }

                result.count = resultList.size();
                result.values = resultList;
            } else {
                // An empty query returns the whole copy, which restores every entry after an
                // earlier narrowed search.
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
            // Filter delivers results on the main thread; clearing and then re-adding each match
            // replaces the adapter's rows with the result list.
            clear();
            for (int i = 0, l = resultList.size(); i < l; i++)
                add(resultList.get(i));
            notifyDataSetChanged();
        }
    }
}
