/*
 * Ties a display list to the RecyclerView of the fragment's view through an adapter the subclass
 * builds in onCreateAdapter, wrapped in a HeaderViewRecyclerAdapter so that extra views sit above
 * and below the rows. A subclass's view creation calls inflate or afterViewInflate, which drops
 * any earlier adapter and list listener and builds the new pair. onResume and onPause then start
 * and stop the adapter and this fragment's listening, and onDestroyView disposes the adapter and
 * forgets every view. The header and footer views are kept in lists of their own, so a list
 * replaced while the view lives gets them again.
 */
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
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import java.util.ArrayList;

/**
 * A fragment showing a display list in its R.id.collection RecyclerView. The adapter follows the
 * list while the fragment is resumed; onCollectionChanged is called on each change.
 */
public abstract class DisplayListFragment<T extends BserObject & ListEngineItem, V extends RecyclerView.ViewHolder> extends BaseFragment
        implements DisplayList.Listener {

    private RecyclerView collection;
    private BindedListAdapter<T, V> adapter;
    private HeaderViewRecyclerAdapter wrapper;
    private BindedDisplayList<T> displayList;
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<View> footers = new ArrayList<>();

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
        if (this.displayList != null) {
            this.displayList.removeListener(this);
        }
        // The new list gets no listener here; onResume or a later updateListener registers this
        // fragment with it.
        this.displayList = displayList;
        adapter = onCreateAdapter(displayList, getActivity());
        // A layout manager already set by the layout or the subclass is kept; only a missing one
        // falls back to a vertical LinearLayoutManager.
        if (collection.getLayoutManager() == null) {
            collection.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // A fresh wrapper is filled from the stored lists, so headers and footers added before a
        // list swap reappear around the new adapter.
        wrapper = new HeaderViewRecyclerAdapter(adapter);
        for (View header : headers) {
            wrapper.addHeaderView(header);
        }
        for (View footer : footers) {
            wrapper.addFooterView(footer);
        }
        collection.setAdapter(wrapper);
        // When the list is swapped while the fragment is already resumed, onResume will not run
        // again, so the new adapter is started here; otherwise onResume starts it.
        if (isResumed()) {
            adapter.resume();
        }
    }

    /**
     * A view shown above the rows (kept when the list is replaced).
     */
    protected void addHeaderView(View view) {
        // The contains check keeps each view once in the stored list, which a later rebuild
        // replays.
        if (!headers.contains(view)) {
            headers.add(view);
        }
        // Before the view exists there is no wrapper, so the view is only stored and gets added in
        // afterViewInflate.
        if (wrapper != null) {
            wrapper.addHeaderView(view);
        }
    }

    protected void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
        }
        if (wrapper != null) {
            wrapper.addFooterView(view);
        }
    }

    protected void clearFooters() {
        // Each stored footer is taken off the live wrapper before the list is emptied, so neither
        // the current nor a rebuilt wrapper shows them.
        if (wrapper != null) {
            for (View footer : footers) {
                wrapper.removeFooterView(footer);
            }
        }
        footers.clear();
    }

    protected boolean hasFooter() {
        return !footers.isEmpty();
    }

    protected abstract BindedListAdapter<T, V> onCreateAdapter(BindedDisplayList<T> displayList, Activity activity);

    /**
     * Listens to the current display list (after it was replaced).
     */
    protected void updateListener() {
        // Removing before adding keeps repeated calls, one on every onResume, from registering
        // this fragment twice.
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
        // While paused no change callbacks arrive; onResume adds the listener again.
        if (displayList != null) {
            displayList.removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is disposed and nulled so onResume and onPause skip it until a new view
        // builds another; displayList is kept, and afterViewInflate detaches its listener later.
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        wrapper = null;
        // The stored views belong to the destroyed view hierarchy, so they are dropped rather than
        // replayed into the next one.
        headers.clear();
        footers.clear();
        collection = null;
    }
}
