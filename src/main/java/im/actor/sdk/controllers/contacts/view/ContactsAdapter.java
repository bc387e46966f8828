/*
 * Adapts a contacts display list to ContactHolder rows. Each row receives the fragment's click
 * listener when created. On each bind, the row asks the fragment whether selection is in use and
 * whether its uid is selected, so the fragment's set is the only source of check state.
 */
package im.actor.sdk.controllers.contacts.view;

import android.view.ViewGroup;

import im.actor.core.entity.Contact;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.controllers.contacts.BaseContactFragment;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * The rows of a contacts list.
 */
public class ContactsAdapter extends BindedListAdapter<Contact, ContactHolder> {

    private final BaseContactFragment fragment;
    private final OnItemClickedListener<Contact> listener;

    public ContactsAdapter(BindedDisplayList<Contact> displayList, BaseContactFragment fragment,
                           OnItemClickedListener<Contact> listener) {
        super(displayList);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(parent.getContext(), listener);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int index, Contact item) {
        // The fragment is asked on every bind, so notifyDataSetChanged after a selection change is
        // enough to update the check boxes.
        holder.bind(item, fragment.isUseSelection(), fragment.isSelected(item.getUid()));
    }
}
