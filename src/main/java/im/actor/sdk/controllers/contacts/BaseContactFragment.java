/*
 * Base for contact list screens. It binds the messenger's contacts display list to a list view,
 * lets subclasses add action rows above or below it, and keeps a set of selected uids for pickers.
 * Row clicks travel through ContactsAdapter's listener to onItemClicked and onItemLongClicked,
 * which subclasses override. The selection lives here rather than in the rows: after each change
 * the adapter is refreshed, and the rows read their check state back through isSelected. filter
 * narrows the same display list and leaves the set alone, so the selection survives searching.
 */
package im.actor.sdk.controllers.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import im.actor.core.entity.Contact;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.DisplayListFragment;
import im.actor.sdk.controllers.contacts.view.ContactHolder;
import im.actor.sdk.controllers.contacts.view.ContactsAdapter;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * The user's contacts as a list, with a search filter and (for pickers) a selection of uids.
 */
public abstract class BaseContactFragment extends DisplayListFragment<Contact, ContactHolder> {

    /**
     * ContactsAdapter reads this on every bind to decide whether rows show a check box.
     */
    private final boolean useSelection;
    /**
     * Insertion-ordered, so getSelected returns uids in the order they were picked, and a uid
     * added twice is kept once.
     */
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();

    /**
     * The contacts are always sorted by name and searchable; useSelection shows a check box on
     * each row for pickers.
     */
    public BaseContactFragment(boolean sortContacts, boolean userSearch, boolean useCompactVersion, boolean useSelection) {
        this.useSelection = useSelection;
    }

    public boolean isUseSelection() {
        return useSelection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContactsView(R.layout.fragment_base_contacts, inflater, container, savedInstanceState);
    }

    protected View onCreateContactsView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclass header and footer rows are added right after inflate, within the same
        // onCreateView call.
        View res = inflate(inflater, container, layoutId, ActorSDKMessenger.messenger().buildContactsDisplayList());
        addFootersAndHeaders();
        return res;
    }

    @Override
    protected BindedListAdapter<Contact, ContactHolder> onCreateAdapter(BindedDisplayList<Contact> displayList, Activity activity) {
        // The anonymous listener forwards to this fragment's overridable hooks, so subclasses
        // handle clicks without touching the adapter.
        return new ContactsAdapter(displayList, this, new OnItemClickedListener<Contact>() {
            @Override
            public void onClicked(Contact item) {
                BaseContactFragment.this.onItemClicked(item);
            }

            @Override
            public boolean onLongClicked(Contact item) {
                return onItemLongClicked(item);
            }
        });
    }

    /**
     * Hook for subclasses. It is empty here, so the base list has no extra rows.
     */
    protected void addFootersAndHeaders() {
    }

    /**
     * An action row (icon and title) above the contacts, or below them.
     */
    protected void addFooterOrHeaderAction(int iconRes, int titleRes, boolean showDivider, Runnable action,
                                           boolean isHeader) {
        // The row is built in code. The icon sits at the start edge (relative, so it flips in
        // right-to-left layouts) with 24 dp before the title, and the row is at least 58 dp tall.
        TextView row = new TextView(requireContext());
        row.setText(titleRes);
        row.setTypeface(Fonts.regular());
        row.setTextColor(ActorStyle.getTextPrimaryColor(requireContext()));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        row.setCompoundDrawablePadding(Screen.dp(24));
        row.setPadding(Screen.dp(24), 0, Screen.dp(16), 0);
        row.setMinHeight(Screen.dp(58));
        row.setOnClickListener(v -> action.run());
        // Each divider is added right after its row, so it sits below that row whether the row is
        // a header or a footer.
        View divider = showDivider ? new DividerView(requireContext()) : null;
        if (isHeader) {
            addHeaderView(row);
            if (divider != null) {
                addHeaderView(divider);
            }
        } else {
            addFooterView(row);
            if (divider != null) {
                addFooterView(divider);
            }
        }
    }

    protected abstract View getEmptyView();

    public void onItemClicked(Contact contact) {
    }

    public boolean onItemLongClicked(Contact contact) {
        return false;
    }

    /**
     * Shows the contacts whose name contains the query.
     */
    public void filter(String query) {
        // A null query becomes empty, and any query is trimmed and lowercased before reaching
        // initSearch, so " Ann " searches for "ann".
        getDisplayList().initSearch(query == null ? "" : query.trim().toLowerCase(), false);
    }

    //
    // Selection
    //

    public boolean isSelected(int uid) {
        return selected.contains(uid);
    }

    public void select(int uid) {
        // Adding a uid that is already present changes nothing but still refreshes the list.
        selected.add(uid);
        notifySelection();
    }

    public void unselect(int uid) {
        selected.remove(uid);
        notifySelection();
    }

    public void selectAll() {
        // Adds only what the display list holds now, so after filter only the matching contacts
        // are added, and earlier selections stay.
        for (int i = 0; i < getDisplayList().getSize(); i++) {
            selected.add(getDisplayList().getItem(i).getUid());
        }
        notifySelection();
    }

    public Integer[] getSelected() {
        // Returns a new array in pick order, so callers cannot change the set through it.
        return new ArrayList<>(selected).toArray(new Integer[0]);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    private void notifySelection() {
        // The selection may change before the adapter exists. The set is updated anyway, and rows
        // pick it up when they are first bound.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
