/*
 * Holds typed references to the widgets of the project_overall_report_layout layout: a PieChart, a
 * set of AppCompatTextViews, and the containers and arrow image around them, all inside a
 * MaterialCardView root. inflate builds the tree and hands it to bind, or bind can be called on a
 * tree that already exists. bind checks eighteen child IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only then does it run the private
 * constructor, so a finished instance has no null fields. ProjectReportFragmentBinding also calls
 * bind, on the section of its own layout found under R.id.projectOverallReportView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

/**
 * Final, with every field final and set once in the constructor, so the set of views a binding
 * refers to cannot change after bind returns.
 */
public final class ProjectOverallReportLayoutBinding implements ViewBinding {
    /**
     * The card at the top of the layout, exposed only through getRoot. bind casts whatever root it
     * receives to MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Like every public field here, this is guaranteed non-null, because bind refuses to construct
     * an instance while any child is missing.
     */
    @NonNull
    public final AppCompatTextView projectReportCanceledTV;

    /**
     * Typed as the chart library's PieChart, so callers can configure and fill the chart through
     * this field without a cast.
     */
    @NonNull
    public final PieChart projectReportChartPC;

    @NonNull
    public final AppCompatTextView projectReportDoingTV;

    @NonNull
    public final AppCompatTextView projectReportDoneTV;

    @NonNull
    public final AppCompatTextView projectReportDueDateTV;

    @NonNull
    public final AppCompatTextView projectReportNotStartedTV;

    /**
     * Held as ConstraintLayout rather than a generic group, so callers can use its
     * constraint-specific API directly.
     */
    @NonNull
    public final ConstraintLayout projectReportOverallContainerCL;

    @NonNull
    public final LinearLayout projectReportOverallDetailLL;

    @NonNull
    public final AppCompatImageView projectReportOverallExpandArrowIV;

    @NonNull
    public final LinearLayout projectReportOverallTitleLL;

    @NonNull
    public final AppCompatTextView projectReportOverallTitleTV;

    @NonNull
    public final AppCompatTextView projectReportOverdueTaskCountTV;

    @NonNull
    public final AppCompatTextView projectReportRejectedTV;

    @NonNull
    public final AppCompatTextView projectReportRequiredDurationToFinishTV;

    @NonNull
    public final AppCompatTextView projectReportStatusTitleTV;

    @NonNull
    public final AppCompatTextView projectReportStoppedTV;

    @NonNull
    public final AppCompatTextView projectReportTasksCompletedOnDueDateTV;

    @NonNull
    public final AppCompatTextView projectReportTimeTitleTV;

    /**
     * Private, so the only way in is through bind, which has already found and null-checked every
     * argument. The constructor only stores them.
     */
    private ProjectOverallReportLayoutBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatTextView projectReportCanceledTV,
            @NonNull PieChart projectReportChartPC, @NonNull AppCompatTextView projectReportDoingTV,
            @NonNull AppCompatTextView projectReportDoneTV,
            @NonNull AppCompatTextView projectReportDueDateTV,
            @NonNull AppCompatTextView projectReportNotStartedTV,
            @NonNull ConstraintLayout projectReportOverallContainerCL,
            @NonNull LinearLayout projectReportOverallDetailLL,
            @NonNull AppCompatImageView projectReportOverallExpandArrowIV,
            @NonNull LinearLayout projectReportOverallTitleLL,
            @NonNull AppCompatTextView projectReportOverallTitleTV,
            @NonNull AppCompatTextView projectReportOverdueTaskCountTV,
            @NonNull AppCompatTextView projectReportRejectedTV,
            @NonNull AppCompatTextView projectReportRequiredDurationToFinishTV,
            @NonNull AppCompatTextView projectReportStatusTitleTV,
            @NonNull AppCompatTextView projectReportStoppedTV,
            @NonNull AppCompatTextView projectReportTasksCompletedOnDueDateTV,
            @NonNull AppCompatTextView projectReportTimeTitleTV) {
        this.rootView = rootView;
        this.projectReportCanceledTV = projectReportCanceledTV;
        this.projectReportChartPC = projectReportChartPC;
        this.projectReportDoingTV = projectReportDoingTV;
        this.projectReportDoneTV = projectReportDoneTV;
        this.projectReportDueDateTV = projectReportDueDateTV;
        this.projectReportNotStartedTV = projectReportNotStartedTV;
        this.projectReportOverallContainerCL = projectReportOverallContainerCL;
        this.projectReportOverallDetailLL = projectReportOverallDetailLL;
        this.projectReportOverallExpandArrowIV = projectReportOverallExpandArrowIV;
        this.projectReportOverallTitleLL = projectReportOverallTitleLL;
        this.projectReportOverallTitleTV = projectReportOverallTitleTV;
        this.projectReportOverdueTaskCountTV = projectReportOverdueTaskCountTV;
        this.projectReportRejectedTV = projectReportRejectedTV;
        this.projectReportRequiredDurationToFinishTV = projectReportRequiredDurationToFinishTV;
        this.projectReportStatusTitleTV = projectReportStatusTitleTV;
        this.projectReportStoppedTV = projectReportStoppedTV;
        this.projectReportTasksCompletedOnDueDateTV = projectReportTasksCompletedOnDueDateTV;
        this.projectReportTimeTitleTV = projectReportTimeTitleTV;
    }

    /**
     * Returns the MaterialCardView type, so card-specific methods are usable on the root without
     * casting.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * No-parent form: nothing is attached, and the root's layout parameters are not resolved
     * against a container.
     */
    @NonNull
    public static ProjectOverallReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectOverallReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the card itself rather than
        // parent, and bind needs the card. parent is still passed so the inflater can build layout
        // parameters that fit it.
        View root = inflater.inflate(R.layout.project_overall_report_layout, parent, false);
        // Manual attach. It requires a non-null parent: with attachToParent true and parent null,
        // this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a MaterialCardView containing all eighteen IDs below,
     * including one that sits inside a larger layout.
     */
    @NonNull
    public static ProjectOverallReportLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each break leaves this block with id set to the lookup that just failed. Falling through
        // to the return inside the block happens only when all eighteen lookups succeed.
        missingId: {
            id = R.id.projectReportCanceledTV;
            // findChildViewById searches below rootView, skipping rootView itself, and returns
            // null for an absent ID. The assignment casts the result, so a view of the wrong class
            // under this ID throws ClassCastException rather than being reported as missing.
            AppCompatTextView projectReportCanceledTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportCanceledTV == null) {
                break missingId;
            }

            id = R.id.projectReportChartPC;
            // The same rule applies to the chart: an ID present on a non-PieChart view fails with
            // a cast error, not with the missing-view message.
            PieChart projectReportChartPC = ViewBindings.findChildViewById(rootView, id);
            if (projectReportChartPC == null) {
                break missingId;
            }

            id = R.id.projectReportDoingTV;
            AppCompatTextView projectReportDoingTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportDoingTV == null) {
                break missingId;
            }

            id = R.id.projectReportDoneTV;
            AppCompatTextView projectReportDoneTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportDoneTV == null) {
                break missingId;
            }

            id = R.id.projectReportDueDateTV;
            AppCompatTextView projectReportDueDateTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportDueDateTV == null) {
                break missingId;
            }

            id = R.id.projectReportNotStartedTV;
            AppCompatTextView projectReportNotStartedTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportNotStartedTV == null) {
                break missingId;
            }

            id = R.id.projectReportOverallContainerCL;
            ConstraintLayout projectReportOverallContainerCL = ViewBindings.findChildViewById(rootView, id);
            if (projectReportOverallContainerCL == null) {
                break missingId;
            }

            id = R.id.projectReportOverallDetailLL;
            LinearLayout projectReportOverallDetailLL = ViewBindings.findChildViewById(rootView, id);
            if (projectReportOverallDetailLL == null) {
                break missingId;
            }

            id = R.id.projectReportOverallExpandArrowIV;
            AppCompatImageView projectReportOverallExpandArrowIV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportOverallExpandArrowIV == null) {
                break missingId;
            }

            id = R.id.projectReportOverallTitleLL;
            LinearLayout projectReportOverallTitleLL = ViewBindings.findChildViewById(rootView, id);
            if (projectReportOverallTitleLL == null) {
                break missingId;
            }

            id = R.id.projectReportOverallTitleTV;
            AppCompatTextView projectReportOverallTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportOverallTitleTV == null) {
                break missingId;
            }

            id = R.id.projectReportOverdueTaskCountTV;
            AppCompatTextView projectReportOverdueTaskCountTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportOverdueTaskCountTV == null) {
                break missingId;
            }

            id = R.id.projectReportRejectedTV;
            AppCompatTextView projectReportRejectedTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportRejectedTV == null) {
                break missingId;
            }

            // Example: if every lookup up to projectReportRejectedTV succeeds but this one returns
            // null, id stays R.id.projectReportRequiredDurationToFinishTV and the four lookups
            // after it are skipped.
            id = R.id.projectReportRequiredDurationToFinishTV;
            AppCompatTextView projectReportRequiredDurationToFinishTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportRequiredDurationToFinishTV == null) {
                break missingId;
            }

            id = R.id.projectReportStatusTitleTV;
            AppCompatTextView projectReportStatusTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportStatusTitleTV == null) {
                break missingId;
            }

            id = R.id.projectReportStoppedTV;
            AppCompatTextView projectReportStoppedTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportStoppedTV == null) {
                break missingId;
            }

            id = R.id.projectReportTasksCompletedOnDueDateTV;
            AppCompatTextView projectReportTasksCompletedOnDueDateTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportTasksCompletedOnDueDateTV == null) {
                break missingId;
            }

            // Last check. Only when it passes does control reach the constructor call below.
            id = R.id.projectReportTimeTitleTV;
            AppCompatTextView projectReportTimeTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectReportTimeTitleTV == null) {
                break missingId;
            }

            // The root cast happens after all children are found, so a root of the wrong class is
            // reported last. Because ProjectReportFragmentBinding passes its included section
            // here, that section's top view must be a MaterialCardView.
            return new ProjectOverallReportLayoutBinding((MaterialCardView) rootView,
                    projectReportCanceledTV, projectReportChartPC, projectReportDoingTV,
                    projectReportDoneTV, projectReportDueDateTV, projectReportNotStartedTV,
                    projectReportOverallContainerCL, projectReportOverallDetailLL,
                    projectReportOverallExpandArrowIV, projectReportOverallTitleLL,
                    projectReportOverallTitleTV, projectReportOverdueTaskCountTV,
                    projectReportRejectedTV, projectReportRequiredDurationToFinishTV,
                    projectReportStatusTitleTV, projectReportStoppedTV,
                    projectReportTasksCompletedOnDueDateTV, projectReportTimeTitleTV);
        }
        // Converts the failing numeric ID into its full resource name for the message. The local
        // shares the label's name, but Java keeps labels in a separate namespace, so they do not
        // conflict.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException whose message is this prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
