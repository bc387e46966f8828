package im.actor.sdk.controllers.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import im.actor.core.entity.Contact;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.databinding.FragmentGroupItemBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * Contact rows over a plain list (global search results), with their own selection.
 */
public class CustomContactsAdapter extends RecyclerView.Adapter<CustomContactsAdapter.ContactHolder> {

    private final Context context;
    private final boolean selectable;
    private final ActorBinder binder;
    private final OnItemClickedListener<Contact> listener;
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    private List<Contact> contacts = new ArrayList<>();

    public CustomContactsAdapter(Context context, boolean selectable, ActorBinder binder,
                                 OnItemClickedListener<Contact> listener) {
        this.context = context;
        this.selectable = selectable;
        this.binder = binder;
        this.listener = listener;
    }

    public void setQuery(String query, List<Contact> contacts) {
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
        for (Contact contact : contacts) {
            selected.add(contact.getUid());
        }
        notifyDataSetChanged();
    }

    public Integer[] getSelected() {
        return selected.toArray(new Integer[0]);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder(FragmentGroupItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        Contact contact = contacts.get(position);
        holder.bind(contact, selectable, selected.contains(contact.getUid()), binder);
        holder.itemView.setOnClickListener(v -> listener.onClicked(contact));
        holder.itemView.setOnLongClickListener(v -> listener.onLongClicked(contact));
    }

    /**
     * A contact row: avatar, name, presence and (when selectable) a check.
     */
    public static class ContactHolder extends RecyclerView.ViewHolder {

        private final FragmentGroupItemBinding binding;
        private ActorBinder.Binding online;

        public ContactHolder(FragmentGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.avatar.init(Screen.dp(42), 18);
            binding.posFlag.setVisibility(View.GONE);
            binding.adminFlag.setVisibility(View.GONE);
        }

        public void bind(Contact contact, boolean selectable, boolean isSelected, ActorBinder binder) {
            binding.avatar.bind(contact);
            binding.name.setText(contact.getCompleteName());
            binding.selected.setVisibility(selectable ? View.VISIBLE : View.GONE);
            binding.selected.setClickable(false);
            binding.selected.setChecked(isSelected);
            if (online != null) {
                online.unbind();
            }
            online = binder.bindOnline(binding.online, ActorSDKMessenger.users().get(contact.getUid()));
        }
    }
}
