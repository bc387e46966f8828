/*
 * Shows a BindedDisplayList of dialogs as rows that pair a DialogView with a check box, for
 * picking several chats. The adapter keeps no selection of its own: each holder asks
 * CheckedCallBacks whether a dialog is checked and calls setChecked or removeChecked on a tap. The
 * callbacks' owner therefore holds the chosen set.
 */
package im.actor.sdk.controllers.dialogs.view;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Dialog;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.controllers.dialogs.DialogsSource;

/**
 * Dialog rows with a check box, for choosing a set of chats; the callbacks keep the choice.
 */
public class SelectableDialogsAdapter extends BindedListAdapter<Dialog, SelectableDialogHolder> {

    /**
     * isChecked must reflect setChecked and removeChecked at once, because the holder reads it
     * straight after toggling.
     */
    public interface CheckedCallBacks {
        boolean isChecked(Dialog dialog);

        void setChecked(Dialog dialog);

        void removeChecked(Dialog dialog);
    }

    private final DialogsSource source;
    private final CheckedCallBacks callBacks;

    public SelectableDialogsAdapter(BindedDisplayList<Dialog> displayList, DialogsSource source, CheckedCallBacks callBacks) {
        super(displayList);
        this.source = source;
        this.callBacks = callBacks;
    }

    @Override
    public SelectableDialogHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LinearLayout row = new LinearLayout(viewGroup.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DialogView dialogView = new DialogView(viewGroup.getContext());
        // Weight 1 gives the dialog view all the width the check box leaves.
        row.addView(dialogView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox checkBox = new CheckBox(viewGroup.getContext());
        // A non-clickable box lets taps reach the row's toggle, so the box only displays the
        // state.
        checkBox.setClickable(false);
        row.addView(checkBox);
        return new SelectableDialogHolder(row, dialogView, checkBox, source, callBacks);
    }

    @Override
    public void onBindViewHolder(SelectableDialogHolder holder, int index, Dialog item) {
        holder.bind(item);
    }

    @Override
    public void onViewRecycled(SelectableDialogHolder holder) {
        holder.unbind();
    }
}
