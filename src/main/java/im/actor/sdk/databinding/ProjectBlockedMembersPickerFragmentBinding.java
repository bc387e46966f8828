/*
 * Binds the bottom-sheet picker layout R.layout.project_blocked_members_picker_fragment: a
 * LinearLayout root holding a handle image, a toolbar row, a title text and a FrameLayout
 * container. inflate produces the view and passes it to bind, which resolves the four children one
 * by one and returns a binding only when none is missing. The FrameLayout field only refers to the
 * container view; this class places nothing inside it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProjectBlockedMembersPickerFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView bottomSheetHandle;

    @NonNull
    public final LinearLayout bottomSheetToolbar;

    @NonNull
    public final FrameLayout projectBlockedMemberPickerMemberFragmentFL;

    @NonNull
    public final AppCompatTextView projectBlockedMemberTitleTV;

    private ProjectBlockedMembersPickerFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView bottomSheetHandle,
            @NonNull LinearLayout bottomSheetToolbar,
            @NonNull FrameLayout projectBlockedMemberPickerMemberFragmentFL,
            @NonNull AppCompatTextView projectBlockedMemberTitleTV) {
        this.rootView = rootView;
        this.bottomSheetHandle = bottomSheetHandle;
        this.bottomSheetToolbar = bottomSheetToolbar;
        this.projectBlockedMemberPickerMemberFragmentFL = projectBlockedMemberPickerMemberFragmentFL;
        this.projectBlockedMemberTitleTV = projectBlockedMemberTitleTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectBlockedMembersPickerFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent: the sheet root is inflated without container layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectBlockedMembersPickerFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is fixed to false so that the returned view is the sheet's own root,
        // which bind needs to search from. Attachment, if requested, happens separately below.
        View root = inflater.inflate(R.layout.project_blocked_members_picker_fragment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectBlockedMembersPickerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is handle, toolbar, container, title. The first null breaks out, and the
        // exception then reports that view's ID.
        missingId: {
            id = R.id.bottomSheetHandle;
            AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.bottomSheetToolbar;
            // The toolbar is a nested LinearLayout found as a child. It is a different view from
            // the root LinearLayout returned by getRoot.
            LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetToolbar == null) {
                break missingId;
            }

            id = R.id.projectBlockedMemberPickerMemberFragmentFL;
            FrameLayout projectBlockedMemberPickerMemberFragmentFL = ViewBindings.findChildViewById(rootView, id);
            if (projectBlockedMemberPickerMemberFragmentFL == null) {
                break missingId;
            }

            id = R.id.projectBlockedMemberTitleTV;
            AppCompatTextView projectBlockedMemberTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectBlockedMemberTitleTV == null) {
                break missingId;
            }

            // Only this root cast remains unchecked; a root that is not a LinearLayout throws
            // ClassCastException after all four lookups pass.
            return new ProjectBlockedMembersPickerFragmentBinding((LinearLayout) rootView,
                    bottomSheetHandle, bottomSheetToolbar, projectBlockedMemberPickerMemberFragmentFL,
                    projectBlockedMemberTitleTV);
        }
        // Reached only when a lookup broke out; id still names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
