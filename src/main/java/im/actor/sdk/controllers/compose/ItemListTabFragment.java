/*
 * Shows a searchable list of item kinds to create and starts CreateGroupActivity for the picked
 * one. onCreateView chooses the entries from the isChannel argument, binds them to an
 * ItemListAdapter and maps each entry's numeric id to a GroupType value passed as the type extra.
 * The search box in the options menu sends each text change through filter to the adapter's
 * Filter.
 */
package im.actor.sdk.controllers.compose;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import im.actor.core.entity.GroupType;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ItemListTabFragment extends BaseFragment {

    /**
     * The flag is stored in the arguments so it is still there when the system recreates the
     * fragment.
     */
    public static ItemListTabFragment create(boolean isChannel) {
        ItemListTabFragment res = new ItemListTabFragment();
        Bundle b = new Bundle();
        b.putBoolean("isChannel", isChannel);
        res.setArguments(b);
        return res;
    }

    private ItemListAdapter adapter;

    public ItemListTabFragment() {
        setRootFragment(true);
        setTitle(ActorSDK.sharedActor().getAppNameTranslated());
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launching intent has a group_id extra, the title set in the constructor is
        // replaced.
        if (getActivity().getIntent().hasExtra("group_id")) {
            setTitle(getString(R.string.new_item));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_item_list, container, false);

        ListView collection = rootView.findViewById(R.id.collection);

        List<ItemListEntry> items = new ArrayList<>();

        // Three lists: isChannel true gives only id 3, false gives ids 2, 4, 5 and 6, and with no
        // such argument all six ids 1 to 6 are listed.
        if (getArguments() != null && getArguments().containsKey("isChannel")) {
            if (getArguments().getBoolean("isChannel")) {
                items.add(ItemListEntry.create(
                        getContext(), 3, R.string.channel, R.string.channel_desc, R.drawable.channel));
            } else {
                items.add(ItemListEntry.create(
                        getContext(), 2, R.string.workgroup, R.string.workgroup_desc, R.drawable.workgroup));
                items.add(ItemListEntry.create(
                        getContext(), 4, R.string.finance, R.string.finance_desc, R.drawable.finance));
                items.add(ItemListEntry.create(
                        getContext(), 5, R.string.project, R.string.project_desc, R.drawable.project));
                items.add(ItemListEntry.create(
                        getContext(), 6, R.string.form, R.string.form_desc, R.drawable.form));
            }
        } else {
            items.add(ItemListEntry.create(
                    getContext(), 1, R.string.group, R.string.group_desc, R.drawable.group));
            items.add(ItemListEntry.create(
                    getContext(), 2, R.string.workgroup, R.string.workgroup_desc, R.drawable.workgroup));
            items.add(ItemListEntry.create(
                    getContext(), 3, R.string.channel, R.string.channel_desc, R.drawable.channel));
            items.add(ItemListEntry.create(
                    getContext(), 4, R.string.finance, R.string.finance_desc, R.drawable.finance));
            items.add(ItemListEntry.create(
                    getContext(), 5, R.string.project, R.string.project_desc, R.drawable.project));
            items.add(ItemListEntry.create(
                    getContext(), 6, R.string.form, R.string.form_desc, R.drawable.form));
        }

        adapter = new ItemListAdapter(getContext(), items);
        collection.setAdapter(adapter);

        collection.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
            // The launching intent's extras, such as a group_id, are copied onto the new intent so
            // they reach CreateGroupActivity.
            intent.putExtras(getActivity().getIntent());
            // The id chosen in onCreateView selects the type, e.g. the entry made with id 4 sends
            // GroupType.FINANCE's value; an id outside 1 to 6 sends no type extra.
            switch (adapter.getItem(i).getId()) {
                case 1:
                    intent.putExtra("type", GroupType.GROUP.getValue());
                    break;
                case 2:
                    intent.putExtra("type", GroupType.WORKGROUP.getValue());
                    break;
                case 3:
                    intent.putExtra("type", GroupType.CHANNEL.getValue());
                    break;
                case 4:
                    intent.putExtra("type", GroupType.FINANCE.getValue());
                    break;
                case 5:
                    intent.putExtra("type", GroupType.PROJECT.getValue());
                    break;
                case 6:
                    intent.putExtra("type", GroupType.FORM.getValue());
                    break;
            }
            startActivity(intent);
            // Finishing the host activity means going back from the new screen skips this picker.
            getActivity().finish();
        });

        return rootView;
    }

    public void filter(String query) {
        // Trimmed and lower-cased here; adapter is set only in onCreateView, so this must not run
        // before the view exists.
        query = query.trim().toLowerCase();
        adapter.getFilter().filter(query);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        inflater.inflate(R.menu.compose, menu);
        // Every text change is forwarded to filter, so the list narrows while typing.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                // Returning true marks the change as handled.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
}
