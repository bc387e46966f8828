/*
 * Binds task_pick_status_fragment, whose root is a FrameLayout, to five children: a text view, a
 * DividerView, a ConstraintLayout container, a MaterialCheckBox and a RecyclerView. The inflate
 * overloads create the tree and pass it to bind. Bind resolves each child by id in order and
 * throws on the first absent one. Only then does it build the binding, whose fields stay fixed for
 * its lifetime.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class TaskPickStatusFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Filled from R.id._task_status_accepted_tv; the field and the id are spelled differently, so
     * renaming one does not change the other.
     */
    @NonNull
    public final AppCompatTextView TaskStatusAcceptedTv;

    /**
     * Filled from R.id._task_status_divider.
     */
    @NonNull
    public final DividerView TaskStatusDivider;

    /**
     * Unlike the root, this container is found among the root's descendants, so it must be a child
     * view carrying this id.
     */
    @NonNull
    public final ConstraintLayout projectTaskStatusAcceptContainerCL;

    @NonNull
    public final MaterialCheckBox projectTaskStatusAcceptedCB;

    @NonNull
    public final RecyclerView projectTaskStatusRV;

    private TaskPickStatusFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView TaskStatusAcceptedTv,
            @NonNull DividerView TaskStatusDivider,
            @NonNull ConstraintLayout projectTaskStatusAcceptContainerCL,
            @NonNull MaterialCheckBox projectTaskStatusAcceptedCB,
            @NonNull RecyclerView projectTaskStatusRV) {
        this.rootView = rootView;
        this.TaskStatusAcceptedTv = TaskStatusAcceptedTv;
        this.TaskStatusDivider = TaskStatusDivider;
        this.projectTaskStatusAcceptContainerCL = projectTaskStatusAcceptContainerCL;
        this.projectTaskStatusAcceptedCB = projectTaskStatusAcceptedCB;
        this.projectTaskStatusRV = projectTaskStatusRV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false during inflation so that the FrameLayout root is returned.
        // addView runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.task_pick_status_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskPickStatusFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break the error path can name the missing
        // view.
        int id;
        missingId:
        {
            // Lookups run in field order; for example, a layout missing both the divider and the
            // RecyclerView reports the divider's id.
            id = R.id._task_status_accepted_tv;
            AppCompatTextView TaskStatusAcceptedTv = ViewBindings.findChildViewById(rootView, id);
            if (TaskStatusAcceptedTv == null) {
                break missingId;
            }

            id = R.id._task_status_divider;
            DividerView TaskStatusDivider = ViewBindings.findChildViewById(rootView, id);
            if (TaskStatusDivider == null) {
                break missingId;
            }

            id = R.id.projectTaskStatusAcceptContainerCL;
            ConstraintLayout projectTaskStatusAcceptContainerCL = ViewBindings.findChildViewById(rootView, id);
            if (projectTaskStatusAcceptContainerCL == null) {
                break missingId;
            }

            id = R.id.projectTaskStatusAcceptedCB;
            MaterialCheckBox projectTaskStatusAcceptedCB = ViewBindings.findChildViewById(rootView, id);
            if (projectTaskStatusAcceptedCB == null) {
                break missingId;
            }

            id = R.id.projectTaskStatusRV;
            RecyclerView projectTaskStatusRV = ViewBindings.findChildViewById(rootView, id);
            if (projectTaskStatusRV == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // five lookups have succeeded.
            return new TaskPickStatusFragmentBinding((FrameLayout) rootView, TaskStatusAcceptedTv,
                    TaskStatusDivider, projectTaskStatusAcceptContainerCL,
                    projectTaskStatusAcceptedCB, projectTaskStatusRV);
        }
        // getResourceName gives the package:type/name form of the missing id, which is appended to
        // the message before the NullPointerException is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
