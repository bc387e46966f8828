/*
 * Wraps one DialogView for a dialogs list and keeps the dialog last given to bind, so taps report
 * that dialog to the listener. unbind clears both the holder and its view.
 */
package im.actor.sdk.controllers.dialogs.view;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Dialog;
import im.actor.sdk.controllers.dialogs.DialogsSource;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * Holds a DialogView; taps and long presses go to the list's listener.
 */
public class DialogHolder extends RecyclerView.ViewHolder {

    private final DialogView view;
    private final DialogsSource source;
    private Dialog bound;

    public DialogHolder(DialogView view, DialogsSource source, final OnItemClickedListener<Dialog> listener) {
        super(view);
        this.view = view;
        this.source = source;
        // The listeners are set once per holder and read bound at tap time, so a recycled holder
        // reports its current dialog, and a tap while unbound does nothing.
        view.setOnClickListener(v -> {
            if (bound != null) {
                listener.onClicked(bound);
            }
        });
        // A long press on an unbound row returns false, so the event is not consumed.
        view.setOnLongClickListener(v -> bound != null && listener.onLongClicked(bound));
    }

    public void bind(Dialog dialog) {
        this.bound = dialog;
        view.bind(dialog, source);
    }

    public void unbind() {
        bound = null;
        view.unbind();
    }
}
