/*
 * Keeps the dialog bound to one selectable row and keeps its check box in step with the choice
 * held by CheckedCallBacks. A tap on the row or on its dialog view toggles the dialog through the
 * callbacks, then reads isChecked back to set the box, so the box shows what the callbacks
 * actually hold.
 */
package im.actor.sdk.controllers.dialogs.view;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Dialog;
import im.actor.sdk.controllers.dialogs.DialogsSource;

/**
 * A dialog row with a check box; a tap toggles the dialog in or out of the choice.
 */
public class SelectableDialogHolder extends RecyclerView.ViewHolder {

    private final DialogView dialogView;
    private final CheckBox checkBox;
    private final DialogsSource source;
    private final SelectableDialogsAdapter.CheckedCallBacks callBacks;
    private Dialog bound;

    public SelectableDialogHolder(View itemView, DialogView dialogView, CheckBox checkBox, DialogsSource source,
                                  final SelectableDialogsAdapter.CheckedCallBacks callBacks) {
        super(itemView);
        this.dialogView = dialogView;
        this.checkBox = checkBox;
        this.source = source;
        // A tap while no dialog is bound does nothing.
        View.OnClickListener toggle = v -> {
            if (bound == null) {
                return;
            }
            if (callBacks.isChecked(bound)) {
                callBacks.removeChecked(bound);
            } else {
                callBacks.setChecked(bound);
            }
            // The box is set from the callbacks' answer rather than flipped, so it matches even if
            // a callback declined the change.
            checkBox.setChecked(callBacks.isChecked(bound));
        };
        itemView.setOnClickListener(toggle);
        // The dialog view covers most of the row and would take its taps, so it needs the same
        // toggle as the row.
        dialogView.setOnClickListener(toggle);
        this.callBacks = callBacks;
    }

    public void bind(Dialog dialog) {
        bound = dialog;
        dialogView.bind(dialog, source);
        // Setting the box on every bind stops a reused row from showing the previous dialog's
        // state.
        checkBox.setChecked(callBacks.isChecked(dialog));
    }

    public void unbind() {
        bound = null;
        dialogView.unbind();
    }
}
