/*
 * Binds task_list_item, a LinearLayout row holding a MaterialCheckBox and a TextView, and exposes
 * both as final fields. Inflating goes through bind, which finds the two children and throws if
 * either is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

/**
 * Instances exist only through bind, so both child fields are non-null whenever an instance
 * exists.
 */
public final class TaskListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCheckBox projectListCB;

    @NonNull
    public final TextView projectListTV;

    private TaskListItemBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox projectListCB, @NonNull TextView projectListTV) {
        this.rootView = rootView;
        this.projectListCB = projectListCB;
        this.projectListTV = projectListTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the view is attached separately and
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.task_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The checkbox is looked up first, so if both ids are missing, the error names
            // projectListCB.
            id = R.id.projectListCB;
            MaterialCheckBox projectListCB = ViewBindings.findChildViewById(rootView, id);
            if (projectListCB == null) {
                break missingId;
            }

            id = R.id.projectListTV;
            TextView projectListTV = ViewBindings.findChildViewById(rootView, id);
            if (projectListTV == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new TaskListItemBinding((LinearLayout) rootView, projectListCB, projectListTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
