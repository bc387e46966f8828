package im.actor.sdk.controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.R;

/**
 * A fragment showing a display list in its R.id.collection RecyclerView. The adapter follows the
 * list while the fragment is resumed; onCollectionChanged is called on each change.
 */
public abstract class DisplayListFragment<T extends BserObject & ListEngineItem, V extends RecyclerView.ViewHolder> extends BaseFragment
        implements DisplayList.Listener {

    private RecyclerView collection;
    private BindedListAdapter<T, V> adapter;
    private BindedDisplayList<T> displayList;

    protected View inflate(LayoutInflater inflater, ViewGroup container, int resource, BindedDisplayList<T> displayList) {
        View res = inflater.inflate(resource, container, false);
        afterViewInflate(res, displayList);
        return res;
    }

    /**
     * Binds the view's collection to a (new) display list, replacing the former adapter.
     */
    protected void afterViewInflate(View view, BindedDisplayList<T> displayList) {
        collection = view.findViewById(R.id.collection);
        if (adapter != null) {
            adapter.dispose();
        }
        this.displayList = displayList;
        adapter = onCreateAdapter(displayList, getActivity());
        if (collection.getLayoutManager() == null) {
            collection.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        collection.setAdapter(adapter);
        if (isResumed()) {
            adapter.resume();
        }
    }

    protected abstract BindedListAdapter<T, V> onCreateAdapter(BindedDisplayList<T> displayList, Activity activity);

    /**
     * Listens to the current display list (after it was replaced).
     */
    protected void updateListener() {
        if (displayList != null) {
            displayList.removeListener(this);
            displayList.addListener(this);
        }
    }

    public RecyclerView getCollection() {
        return collection;
    }

    public BindedListAdapter<T, V> getAdapter() {
        return adapter;
    }

    public BindedDisplayList<T> getDisplayList() {
        return displayList;
    }

    @Override
    public void onCollectionChanged() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
        updateListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
        if (displayList != null) {
            displayList.removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        collection = null;
    }
}
