/*
 * Binds the clone picker bottom sheet R.layout.project_clone_picker_fragment: a LinearLayout root
 * with a handle image, a toolbar row, a title text, a next-button image and four SwitchCompat
 * toggles. inflate creates the view and always ends in bind, which resolves the eight children by
 * ID in a fixed order and wraps them only when every one exists. The switches are exposed only as
 * fields. Reading their checked state and reacting to the next button are left to whoever holds
 * the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProjectClonePickerFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView bottomSheetHandle;

    @NonNull
    public final LinearLayout bottomSheetToolbar;

    @NonNull
    public final AppCompatImageView projectClonePickerNextBtnIV;

    @NonNull
    public final SwitchCompat projectClonePickerResetTaskChecklistSW;

    @NonNull
    public final SwitchCompat projectClonePickerResetTaskStatusSW;

    @NonNull
    public final SwitchCompat projectClonePickerTagSW;

    @NonNull
    public final SwitchCompat projectClonePickerTaskSW;

    @NonNull
    public final AppCompatTextView projectClonePickerTitleTV;

    /**
     * Only bind calls this, after checking each of the eight children for null, so every public
     * field is non-null from construction on.
     */
    private ProjectClonePickerFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView bottomSheetHandle,
            @NonNull LinearLayout bottomSheetToolbar,
            @NonNull AppCompatImageView projectClonePickerNextBtnIV,
            @NonNull SwitchCompat projectClonePickerResetTaskChecklistSW,
            @NonNull SwitchCompat projectClonePickerResetTaskStatusSW,
            @NonNull SwitchCompat projectClonePickerTagSW,
            @NonNull SwitchCompat projectClonePickerTaskSW,
            @NonNull AppCompatTextView projectClonePickerTitleTV) {
        this.rootView = rootView;
        this.bottomSheetHandle = bottomSheetHandle;
        this.bottomSheetToolbar = bottomSheetToolbar;
        this.projectClonePickerNextBtnIV = projectClonePickerNextBtnIV;
        this.projectClonePickerResetTaskChecklistSW = projectClonePickerResetTaskChecklistSW;
        this.projectClonePickerResetTaskStatusSW = projectClonePickerResetTaskStatusSW;
        this.projectClonePickerTagSW = projectClonePickerTagSW;
        this.projectClonePickerTaskSW = projectClonePickerTaskSW;
        this.projectClonePickerTitleTV = projectClonePickerTitleTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectClonePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the sheet is inflated without container layout parameters and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectClonePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the view returned is the sheet root that bind must
        // search. parent, when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.project_clone_picker_fragment, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws NullPointerException at this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectClonePickerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is recorded before its search. The order is handle, toolbar, next button,
        // checklist switch, status switch, tag switch, task switch, title, and the first failure
        // in that order is the one reported.
        missingId: {
            id = R.id.bottomSheetHandle;
            AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.bottomSheetToolbar;
            LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetToolbar == null) {
                break missingId;
            }

            id = R.id.projectClonePickerNextBtnIV;
            AppCompatImageView projectClonePickerNextBtnIV = ViewBindings.findChildViewById(rootView, id);
            if (projectClonePickerNextBtnIV == null) {
                break missingId;
            }

            id = R.id.projectClonePickerResetTaskChecklistSW;
            // The four toggles share the SwitchCompat type and are told apart only by their IDs.
            // Each field is bound strictly to the view with its own ID, so the type gives no check
            // that the right toggle was found.
            SwitchCompat projectClonePickerResetTaskChecklistSW = ViewBindings.findChildViewById(rootView, id);
            if (projectClonePickerResetTaskChecklistSW == null) {
                break missingId;
            }

            id = R.id.projectClonePickerResetTaskStatusSW;
            SwitchCompat projectClonePickerResetTaskStatusSW = ViewBindings.findChildViewById(rootView, id);
            if (projectClonePickerResetTaskStatusSW == null) {
                break missingId;
            }

            id = R.id.projectClonePickerTagSW;
            SwitchCompat projectClonePickerTagSW = ViewBindings.findChildViewById(rootView, id);
            if (projectClonePickerTagSW == null) {
                break missingId;
            }

            id = R.id.projectClonePickerTaskSW;
            SwitchCompat projectClonePickerTaskSW = ViewBindings.findChildViewById(rootView, id);
            if (projectClonePickerTaskSW == null) {
                break missingId;
            }

            id = R.id.projectClonePickerTitleTV;
            AppCompatTextView projectClonePickerTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectClonePickerTitleTV == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all eight lookups succeed; a root of
            // another type throws ClassCastException here.
            return new ProjectClonePickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
                    bottomSheetToolbar, projectClonePickerNextBtnIV,
                    projectClonePickerResetTaskChecklistSW, projectClonePickerResetTaskStatusSW,
                    projectClonePickerTagSW, projectClonePickerTaskSW, projectClonePickerTitleTV);
        }
        // Reached only by a break; the exception message carries the resource name of the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
