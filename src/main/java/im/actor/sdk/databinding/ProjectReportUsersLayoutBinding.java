/*
 * Wraps the view tree of the project_report_users_layout resource, rooted at a MaterialCardView,
 * in an object that holds typed references to seven descendant views. Both inflate overloads
 * create the tree and route it through bind, which can also be called directly on a tree that
 * already exists. bind fetches each view by ID, and any absent view aborts construction with an
 * exception that names that ID. Every reference is final and is set once, so a binding never
 * points at a partial tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class ProjectReportUsersLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to MaterialCardView in bind runs last, after every child lookup
   * has passed.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Non-null for every instance, because the private constructor is reachable only from bind after
   * all seven lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout projectReportByUserContainerCL;

  @NonNull
  public final AppCompatImageView projectReportByUserExpandArrowIV;

  @NonNull
  public final AppCompatEditText projectReportByUserSearchBoxET;

  @NonNull
  public final LinearLayout projectReportByUserTitleLL;

  @NonNull
  public final AppCompatTextView projectReportMemberTitleTV;

  @NonNull
  public final RecyclerView projectReportMembersReportsRV;

  @NonNull
  public final LinearLayout projectReportUsersLL;

  private ProjectReportUsersLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout projectReportByUserContainerCL,
      @NonNull AppCompatImageView projectReportByUserExpandArrowIV,
      @NonNull AppCompatEditText projectReportByUserSearchBoxET,
      @NonNull LinearLayout projectReportByUserTitleLL,
      @NonNull AppCompatTextView projectReportMemberTitleTV,
      @NonNull RecyclerView projectReportMembersReportsRV,
      @NonNull LinearLayout projectReportUsersLL) {
    this.rootView = rootView;
    this.projectReportByUserContainerCL = projectReportByUserContainerCL;
    this.projectReportByUserExpandArrowIV = projectReportByUserExpandArrowIV;
    this.projectReportByUserSearchBoxET = projectReportByUserSearchBoxET;
    this.projectReportByUserTitleLL = projectReportByUserTitleLL;
    this.projectReportMemberTitleTV = projectReportMemberTitleTV;
    this.projectReportMembersReportsRV = projectReportMembersReportsRV;
    this.projectReportUsersLL = projectReportUsersLL;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectReportUsersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller owns placing getRoot() into a
    // hierarchy. The root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectReportUsersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the parent serves only to resolve layout params.
    // Attaching happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.project_report_users_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding always wraps the newly inflated root, whether attached or not.
    return bind(root);
  }

  @NonNull
  public static ProjectReportUsersLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Because it is assigned before each findChildViewById
    // call, it still identifies the missing view after any break.
    int id;
    // Views are checked in alphabetical order of ID name. If projectReportMemberTitleTV and
    // projectReportUsersLL were both missing, the member title ID would be reported, because its
    // check runs first and stops the block.
    missingId: {
      id = R.id.projectReportByUserContainerCL;
      ConstraintLayout projectReportByUserContainerCL = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByUserContainerCL == null) {
        break missingId;
      }

      id = R.id.projectReportByUserExpandArrowIV;
      AppCompatImageView projectReportByUserExpandArrowIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByUserExpandArrowIV == null) {
        break missingId;
      }

      id = R.id.projectReportByUserSearchBoxET;
      AppCompatEditText projectReportByUserSearchBoxET = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByUserSearchBoxET == null) {
        break missingId;
      }

      id = R.id.projectReportByUserTitleLL;
      LinearLayout projectReportByUserTitleLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByUserTitleLL == null) {
        break missingId;
      }

      id = R.id.projectReportMemberTitleTV;
      AppCompatTextView projectReportMemberTitleTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (projectReportMemberTitleTV == null) {
        break missingId;
      }

      id = R.id.projectReportMembersReportsRV;
      RecyclerView projectReportMembersReportsRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (projectReportMembersReportsRV == null) {
        break missingId;
      }

      id = R.id.projectReportUsersLL;
      LinearLayout projectReportUsersLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectReportUsersLL == null) {
        break missingId;
      }

      // Only reached after all seven views were found, which is what lets every field be declared
      // @NonNull.
      return new ProjectReportUsersLayoutBinding((MaterialCardView) rootView,
          projectReportByUserContainerCL, projectReportByUserExpandArrowIV,
          projectReportByUserSearchBoxET, projectReportByUserTitleLL, projectReportMemberTitleTV,
          projectReportMembersReportsRV, projectReportUsersLL);
    }
    // getResourceName maps the integer id back to its package:type/entry form, giving a message
    // such as "Missing required view with ID: …:id/projectReportMembersReportsRV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
