/*
 * Shows the users the messenger reports as blocked in a vertical list, and each row can unblock
 * its user. The list is loaded when the view is built and again after every successful unblock.
 * Once results arrive, the screen switches between the list and a status text.
 */
package im.actor.sdk.controllers.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;

public class BlockedListFragment extends BaseFragment {
    private RecyclerView list;
    private TextView emptyView;
    private BlockedAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        list = (RecyclerView) view.findViewById(R.id.listView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.emptyView);
        // The status text shows a loading message until the first load finishes, when it is
        // replaced by the list or an empty-list message.
        emptyView.setText(R.string.blocked_loading);
        // An unblock runs through execute, and on success the whole list is reloaded from the
        // messenger instead of the row being removed locally.
        adapter = new BlockedAdapter(new ArrayList<>(), vm -> execute(ActorSDKMessenger.messenger().unblockUser(vm.getId()).then(r -> {
            checkBlockedList();
        })));
        list.setAdapter(adapter);

        checkBlockedList();

        return view;
    }


    private void checkBlockedList() {
        ActorSDKMessenger.messenger().loadBlockedUsers().then(u -> {
            Activity activity = getActivity();
            // If the fragment has been detached before the load completes, getActivity returns
            // null and the result is dropped.
            if (activity == null) {
                return;
            }
            // View changes are posted to the UI thread because this callback is not assumed to run
            // there.
            activity.runOnUiThread(() -> {
                if (u.size() > 0) {
                    hideView(emptyView);
                    showView(list);
                } else {
                    hideView(list);
                    showView(emptyView);
                    emptyView.setText(R.string.blocked_empty_list);
                }
                // The adapter gets the list in both branches, so an empty result clears rows left
                // from an earlier load, such as after unblocking the last user.
                adapter.setBlockedList(u);
            });
        });
    }
}
