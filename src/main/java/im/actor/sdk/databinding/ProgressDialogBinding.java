/*
 * Binds the progress dialog layout R.layout.progress_dialog, exposing its cancel button, progress
 * bar and percent text over a ConstraintLayout root. inflate builds the view and always finishes
 * in bind. bind looks for the three children in the order cancel, progress, progress_percent and
 * throws NullPointerException naming the first one that is absent. Callers get a binding only when
 * all three exist.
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

public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancel;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressPercent;

    private ProgressDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancel, @NonNull ProgressBar progress,
            @NonNull TextView progressPercent) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.progress = progress;
        this.progressPercent = progressPercent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the dialog root has no container-derived layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is what bind receives;
        // parent only shapes the layout parameters.
        View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress. When a break leaves the block it still
        // holds that ID, and that ID is what the exception reports.
        missingId: {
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

            id = R.id.progress_percent;
            TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
            if (progressPercent == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The cast runs only after all three lookups
            // succeed and throws ClassCastException for any other root type.
            return new ProgressDialogBinding((ConstraintLayout) rootView, cancel, progress,
                    progressPercent);
        }
        // getResourceName converts the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
