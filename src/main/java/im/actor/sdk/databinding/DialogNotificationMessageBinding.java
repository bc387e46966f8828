/*
 * Binds the dialog_notification_message layout, a LinearLayout that holds a message text view and
 * a cancel button. A binding is created either through inflate, which passes the new view to bind,
 * or through bind on a view inflated elsewhere. bind resolves both children in order and stops at
 * the first one not found, putting its resource name in a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogNotificationMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialogNotificationMessageCancelBT;

    @NonNull
    public final AppCompatTextView dialogNotificationMessageTV;

    /**
     * Private, so every instance has passed the checks in bind.
     */
    private DialogNotificationMessageBinding(@NonNull LinearLayout rootView,
            @NonNull Button dialogNotificationMessageCancelBT,
            @NonNull AppCompatTextView dialogNotificationMessageTV) {
        this.rootView = rootView;
        this.dialogNotificationMessageCancelBT = dialogNotificationMessageCancelBT;
        this.dialogNotificationMessageTV = dialogNotificationMessageTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Form without a parent: the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only informs layout params; addView below attaches it
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_notification_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotificationMessageBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.dialogNotificationMessageCancelBT;
            // The cancel button is checked first. If both children are missing, the error names
            // dialogNotificationMessageCancelBT, not the text view.
            Button dialogNotificationMessageCancelBT = ViewBindings.findChildViewById(rootView, id);
            if (dialogNotificationMessageCancelBT == null) {
                break missingId;
            }

            id = R.id.dialogNotificationMessageTV;
            AppCompatTextView dialogNotificationMessageTV = ViewBindings.findChildViewById(rootView, id);
            if (dialogNotificationMessageTV == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type fails here with ClassCastException,
            // after both lookups have succeeded.
            return new DialogNotificationMessageBinding((LinearLayout) rootView,
                    dialogNotificationMessageCancelBT, dialogNotificationMessageTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
