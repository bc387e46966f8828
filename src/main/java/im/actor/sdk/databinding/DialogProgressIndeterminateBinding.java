/*
 * Binds the dialog_progress_indeterminate layout: a ConstraintLayout holding a title TextView, a
 * ProgressBar and a cancel MaterialButton. inflate passes the freshly inflated view to bind, and
 * bind can also wrap a view that already exists. Lookups go cancel, progress, title. The first one
 * that fails raises a NullPointerException carrying that view's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class DialogProgressIndeterminateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancel;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances exist only after bind has found all three children.
     */
    private DialogProgressIndeterminateBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancel, @NonNull ProgressBar progress,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.progress = progress;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressIndeterminateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, giving no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressIndeterminateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; the optional addView below does that instead
        // and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_progress_indeterminate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressIndeterminateBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // The ids cancel, progress and title are generic, but the lookup searches only under
            // rootView, so views with the same ids elsewhere are not matched.
            id = R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout; otherwise this cast throws
            // ClassCastException.
            return new DialogProgressIndeterminateBinding((ConstraintLayout) rootView, cancel,
                    progress, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get this exception instead of a binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
