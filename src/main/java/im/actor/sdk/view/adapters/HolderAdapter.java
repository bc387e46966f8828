/*
 * Builds list rows through ViewHolders: getView makes a holder with createHolder, builds its view
 * once with init and stores the holder in the view's tag. When the list reuses that view, the
 * holder is unbound lightly and then shown the new item through onBindViewHolder. Every holder
 * created is also kept in a list, so dispose can fully unbind them all at once.
 */
package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter whose rows are ViewHolders, kept as the views' tags.
 */
public abstract class HolderAdapter<V> extends BaseAdapter {

    protected final Context context;
    /**
     * Each holder this adapter created, held until dispose.
     */
    private final ArrayList<ViewHolder<V>> holders = new ArrayList<>();

    protected HolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract V getItem(int position);

    protected abstract ViewHolder<V> createHolder(V item);

    protected void onBindViewHolder(ViewHolder<V> holder, V item, int position, Context context) {
        holder.bind(item, position, context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V item = getItem(position);
        ViewHolder<V> holder;
        // A recycled view whose tag is not a ViewHolder is treated like no view at all and
        // replaced.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createHolder(item);
            convertView = holder.init(item, parent, context);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder<V>) convertView.getTag();
            holder.unbind(false);
        }
        onBindViewHolder(holder, item, position, context);
        return convertView;
    }

    public void dispose() {
        for (ViewHolder<V> holder : holders) {
            holder.unbind(true);
        }
        holders.clear();
    }
}
