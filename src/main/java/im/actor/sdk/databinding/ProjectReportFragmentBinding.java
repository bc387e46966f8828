/*
 * Binds the project_report_fragment layout, whose root is a NestedScrollView, by combining three
 * nested bindings with two LinearLayouts. bind finds each included section by its ID and passes it
 * to that section's own bind. One call therefore yields typed access to the fragment's views and
 * to the widgets inside each section.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProjectReportFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Held as a nested binding rather than a view: callers reach the section's card through its
     * getRoot and its widgets through its fields.
     */
    @NonNull
    public final ProjectOverallReportLayoutBinding projectOverallReportView;

    @NonNull
    public final ProjectReportUsersLayoutBinding projectReportByMembersView;

    @NonNull
    public final ProjectReportTagsLayoutBinding projectReportByTagsView;

    @NonNull
    public final LinearLayout projectReportInfoLL;

    @NonNull
    public final LinearLayout projectReportsEmptyLL;

    private ProjectReportFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull ProjectOverallReportLayoutBinding projectOverallReportView,
            @NonNull ProjectReportUsersLayoutBinding projectReportByMembersView,
            @NonNull ProjectReportTagsLayoutBinding projectReportByTagsView,
            @NonNull LinearLayout projectReportInfoLL,
            @NonNull LinearLayout projectReportsEmptyLL) {
        this.rootView = rootView;
        this.projectOverallReportView = projectOverallReportView;
        this.projectReportByMembersView = projectReportByMembersView;
        this.projectReportByTagsView = projectReportByTagsView;
        this.projectReportInfoLL = projectReportInfoLL;
        this.projectReportsEmptyLL = projectReportsEmptyLL;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.project_report_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectReportFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // As in the other bindings, each break records in id the lookup that failed. A failure
        // inside a nested bind, however, throws from that nested call rather than reaching this
        // block's exit.
        missingId: {
            id = R.id.projectOverallReportView;
            // Looked up as a plain View because it is only passed on to the nested bind, which
            // performs its own cast to the section's root class.
            View projectOverallReportView = ViewBindings.findChildViewById(rootView, id);
            if (projectOverallReportView == null) {
                break missingId;
            }
            // The nested bind runs immediately, before the remaining lookups here. If the section
            // lacks one of its own children, that call throws with the section's missing ID, and
            // the checks below never run.
            ProjectOverallReportLayoutBinding binding_projectOverallReportView = ProjectOverallReportLayoutBinding.bind(projectOverallReportView);

            id = R.id.projectReportByMembersView;
            View projectReportByMembersView = ViewBindings.findChildViewById(rootView, id);
            if (projectReportByMembersView == null) {
                break missingId;
            }
            ProjectReportUsersLayoutBinding binding_projectReportByMembersView = ProjectReportUsersLayoutBinding.bind(projectReportByMembersView);

            id = R.id.projectReportByTagsView;
            View projectReportByTagsView = ViewBindings.findChildViewById(rootView, id);
            if (projectReportByTagsView == null) {
                break missingId;
            }
            ProjectReportTagsLayoutBinding binding_projectReportByTagsView = ProjectReportTagsLayoutBinding.bind(projectReportByTagsView);

            id = R.id.projectReportInfoLL;
            LinearLayout projectReportInfoLL = ViewBindings.findChildViewById(rootView, id);
            if (projectReportInfoLL == null) {
                break missingId;
            }

            id = R.id.projectReportsEmptyLL;
            LinearLayout projectReportsEmptyLL = ViewBindings.findChildViewById(rootView, id);
            if (projectReportsEmptyLL == null) {
                break missingId;
            }

            // Receives the nested bindings rather than the included views, so the fields expose
            // each section's typed widgets. A root that is not a NestedScrollView fails at this
            // cast.
            return new ProjectReportFragmentBinding((NestedScrollView) rootView,
                    binding_projectOverallReportView, binding_projectReportByMembersView,
                    binding_projectReportByTagsView, projectReportInfoLL, projectReportsEmptyLL);
        }
        // Builds the message from the full resource name of the fragment-level ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
