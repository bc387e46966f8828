/*
 * Binds the views of the fragment_project_progress layout, whose root is a LinearLayout, to typed
 * final fields. Either inflate overload builds the layout without attaching, adds it to a parent
 * when asked, and passes the root to bind. bind looks up each required child in a fixed sequence
 * and throws a NullPointerException naming the first absent id. Otherwise it casts the root and
 * calls the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentProjectProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView progressSetting;

    @NonNull
    public final AppCompatTextView projProgEmptyTv;

    @NonNull
    public final ProgressBar projectProgress;

    @NonNull
    public final LinearLayout projectProgressContainer;

    @NonNull
    public final TextView projectProgressText;

    @NonNull
    public final AppCompatTextView projectProgressTitle;

    /**
     * The parameter order must match the constructor call in bind; several parameters share a
     * type, so a swapped argument would compile but wire a field to the wrong view.
     */
    private FragmentProjectProgressBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView progressSetting,
            @NonNull AppCompatTextView projProgEmptyTv, @NonNull ProgressBar projectProgress,
            @NonNull LinearLayout projectProgressContainer,
            @NonNull TextView projectProgressText,
            @NonNull AppCompatTextView projectProgressTitle) {
        this.rootView = rootView;
        this.progressSetting = progressSetting;
        this.projProgEmptyTv = projProgEmptyTv;
        this.projectProgress = projectProgress;
        this.projectProgressContainer = projectProgressContainer;
        this.projectProgressText = projectProgressText;
        this.projectProgressTitle = projectProgressTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProjectProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProjectProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the layout root rather than
        // parent, which is what bind casts to LinearLayout. Attaching is done separately and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_project_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProjectProgressBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.progressSetting;
            AppCompatImageView progressSetting = ViewBindings.findChildViewById(rootView, id);
            if (progressSetting == null) {
                break missingId;
            }

            // The resource id is proj_prog_emptyTv while the field is projProgEmptyTv, so a
            // failure at this lookup reports proj_prog_emptyTv, and searching the layout for the
            // field name will not find it.
            id = R.id.proj_prog_emptyTv;
            AppCompatTextView projProgEmptyTv = ViewBindings.findChildViewById(rootView, id);
            if (projProgEmptyTv == null) {
                break missingId;
            }

            id = R.id.projectProgress;
            ProgressBar projectProgress = ViewBindings.findChildViewById(rootView, id);
            if (projectProgress == null) {
                break missingId;
            }

            // This LinearLayout is looked up by its own id under the root and stored separately
            // from rootView, even though both have the same type.
            id = R.id.projectProgressContainer;
            LinearLayout projectProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (projectProgressContainer == null) {
                break missingId;
            }

            id = R.id.projectProgressText;
            TextView projectProgressText = ViewBindings.findChildViewById(rootView, id);
            if (projectProgressText == null) {
                break missingId;
            }

            id = R.id.projectProgressTitle;
            AppCompatTextView projectProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (projectProgressTitle == null) {
                break missingId;
            }

            return new FragmentProjectProgressBinding((LinearLayout) rootView, progressSetting,
                    projProgEmptyTv, projectProgress, projectProgressContainer, projectProgressText,
                    projectProgressTitle);
        }
        // After a break at the projectProgress lookup, id holds R.id.projectProgress, so the
        // message ends with id/projectProgress; no lookup after it was attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
