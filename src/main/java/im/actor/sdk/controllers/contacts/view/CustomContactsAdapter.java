/*
 * Shows ContactHolder rows over a list it is handed, such as search results, and keeps its own set
 * of selected uids, apart from any fragment's. setQuery replaces the rows. select, unselect and
 * selectAll edit the set and redraw every row, and each bind reads the set to check its box. The
 * set is kept when the rows are replaced, so picks from earlier result lists stay in getSelected.
 */
package im.actor.sdk.controllers.contacts.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import im.actor.core.entity.Contact;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * Contact rows over a plain list (global search results), with their own selection.
 */
public class CustomContactsAdapter extends RecyclerView.Adapter<ContactHolder> {

    private final Context context;
    private final boolean selectable;
    private final OnItemClickedListener<Contact> listener;
    /**
     * Insertion-ordered, so getSelected returns uids in pick order with no duplicates.
     */
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    private List<Contact> contacts = new ArrayList<>();

    public CustomContactsAdapter(Context context, boolean selectable, ActorBinder binder,
                                 OnItemClickedListener<Contact> listener) {
        this.context = context;
        this.selectable = selectable;
        this.listener = listener;
    }

    public void setQuery(String query, List<Contact> contacts) {
        // Copies the given list, so later changes by the caller do not reach the adapter until the
        // next setQuery.
        this.contacts = new ArrayList<>(contacts);
        notifyDataSetChanged();
    }

    public boolean isSelected(int uid) {
        return selected.contains(uid);
    }

    public void select(int uid) {
        selected.add(uid);
        notifyDataSetChanged();
    }

    public void unselect(int uid) {
        selected.remove(uid);
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Adds only the uids of the rows shown now, and keeps the earlier picks.
        for (Contact contact : contacts) {
            selected.add(contact.getUid());
        }
        notifyDataSetChanged();
    }

    public Integer[] getSelected() {
        // A new array on each call, in pick order.
        return selected.toArray(new Integer[0]);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the context given at construction, not the parent's.
        return new ContactHolder(context, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        Contact contact = contacts.get(position);
        holder.bind(contact, selectable, selected.contains(contact.getUid()));
    }
}
