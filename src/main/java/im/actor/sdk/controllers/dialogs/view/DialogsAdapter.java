/*
 * Feeds a BindedDisplayList of dialogs into DialogHolder rows, each built in code as a full-width
 * DialogView, with one view type for all rows. The listener and source given to the constructor go
 * to every holder. Recycling a holder unbinds it, clearing its dialog and avatar before reuse.
 */
package im.actor.sdk.controllers.dialogs.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Dialog;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.controllers.dialogs.DialogsSource;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * The rows of a dialogs list.
 */
public class DialogsAdapter extends BindedListAdapter<Dialog, DialogHolder> {

    private final OnItemClickedListener<Dialog> listener;
    private final Context context;
    private final DialogsSource source;

    public DialogsAdapter(BindedDisplayList<Dialog> displayList, OnItemClickedListener<Dialog> listener,
                          Context context, DialogsSource source) {
        super(displayList);
        this.listener = listener;
        this.context = context;
        this.source = source;
    }

    @Override
    public DialogHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are built with the adapter's own context, not the parent's.
        DialogView view = new DialogView(context);
        // RecyclerView layout params matching the parent's width make each row span the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DialogHolder(view, source, listener);
    }

    @Override
    public void onBindViewHolder(DialogHolder holder, int index, Dialog item) {
        holder.bind(item);
    }

    @Override
    public void onViewRecycled(DialogHolder holder) {
        // Unbinding here clears the holder's kept dialog, so a tap on a recycled row reports
        // nothing until it is bound again.
        holder.unbind();
    }
}
