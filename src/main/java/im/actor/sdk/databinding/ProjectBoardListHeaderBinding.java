/*
 * Binds the list header layout R.layout.project_board_list_header, giving direct access to nine
 * child views under a LinearLayout root. These are two LinearLayout sections (mainHeaderLL and
 * selectModeHeaderLL), a TaskListProgress view, title and task-counter texts, an option icon, and
 * select-mode cancel, copy and counter views. inflate builds the view and delegates to bind, which
 * fetches each child by ID in a fixed order and returns a binding only when all nine are present.
 * On the first missing child, bind throws NullPointerException naming its resource. Nothing here
 * shows, hides or switches between the two sections; that is left to the holder.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.project.view.TaskListProgress;
import im.actor.sdk.R;

public final class ProjectBoardListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mainHeaderLL;

    @NonNull
    public final TaskListProgress progress;

    @NonNull
    public final AppCompatImageView projectListHeaderOptionIV;

    @NonNull
    public final AppCompatImageView selectModeHeaderCancelIV;

    @NonNull
    public final AppCompatImageView selectModeHeaderCopyIV;

    @NonNull
    public final TextView selectModeHeaderCounterTV;

    @NonNull
    public final LinearLayout selectModeHeaderLL;

    @NonNull
    public final TextView taskCounter;

    @NonNull
    public final TextView title;

    /**
     * Private: only bind creates instances, and it does so once every argument has been found, so
     * no field is ever null.
     */
    private ProjectBoardListHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainHeaderLL, @NonNull TaskListProgress progress,
            @NonNull AppCompatImageView projectListHeaderOptionIV,
            @NonNull AppCompatImageView selectModeHeaderCancelIV,
            @NonNull AppCompatImageView selectModeHeaderCopyIV,
            @NonNull TextView selectModeHeaderCounterTV,
            @NonNull LinearLayout selectModeHeaderLL, @NonNull TextView taskCounter,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.mainHeaderLL = mainHeaderLL;
        this.progress = progress;
        this.projectListHeaderOptionIV = projectListHeaderOptionIV;
        this.selectModeHeaderCancelIV = selectModeHeaderCancelIV;
        this.selectModeHeaderCopyIV = selectModeHeaderCopyIV;
        this.selectModeHeaderCounterTV = selectModeHeaderCounterTV;
        this.selectModeHeaderLL = selectModeHeaderLL;
        this.taskCounter = taskCounter;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectBoardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: no container layout parameters, and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectBoardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so the header root comes back rather than the
        // parent; parent still supplies layout parameters when given.
        View root = inflater.inflate(R.layout.project_board_list_header, parent, false);
        if (attachToParent) {
            // With attachToParent set to true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectBoardListHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every search, so after a break it identifies the first absent view in
        // this order: mainHeaderLL, progress, option icon, cancel, copy, counter, select-mode row,
        // task_counter, title. For example, if only title is missing, all eight earlier lookups
        // succeed and the message names title.
        missingId: {
            id = R.id.mainHeaderLL;
            LinearLayout mainHeaderLL = ViewBindings.findChildViewById(rootView, id);
            if (mainHeaderLL == null) {
                break missingId;
            }

            id = R.id.progress;
            // The generic lookup is assigned to TaskListProgress, so a view with this ID but of
            // another class would throw ClassCastException at this assignment rather than break
            // out.
            TaskListProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.projectListHeaderOptionIV;
            AppCompatImageView projectListHeaderOptionIV = ViewBindings.findChildViewById(rootView, id);
            if (projectListHeaderOptionIV == null) {
                break missingId;
            }

            id = R.id.selectModeHeaderCancelIV;
            AppCompatImageView selectModeHeaderCancelIV = ViewBindings.findChildViewById(rootView, id);
            if (selectModeHeaderCancelIV == null) {
                break missingId;
            }

            id = R.id.selectModeHeaderCopyIV;
            AppCompatImageView selectModeHeaderCopyIV = ViewBindings.findChildViewById(rootView, id);
            if (selectModeHeaderCopyIV == null) {
                break missingId;
            }

            id = R.id.selectModeHeaderCounterTV;
            TextView selectModeHeaderCounterTV = ViewBindings.findChildViewById(rootView, id);
            if (selectModeHeaderCounterTV == null) {
                break missingId;
            }

            id = R.id.selectModeHeaderLL;
            LinearLayout selectModeHeaderLL = ViewBindings.findChildViewById(rootView, id);
            if (selectModeHeaderLL == null) {
                break missingId;
            }

            // The lookup uses the resource ID task_counter, although the field is named
            // taskCounter.
            id = R.id.task_counter;
            TextView taskCounter = ViewBindings.findChildViewById(rootView, id);
            if (taskCounter == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException
            // after all nine children were found.
            return new ProjectBoardListHeaderBinding((LinearLayout) rootView, mainHeaderLL, progress,
                    projectListHeaderOptionIV, selectModeHeaderCancelIV, selectModeHeaderCopyIV,
                    selectModeHeaderCounterTV, selectModeHeaderLL, taskCounter, title);
        }
        // Converts the failing numeric ID to its resource name so the exception message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
