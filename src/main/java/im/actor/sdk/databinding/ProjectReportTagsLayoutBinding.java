/*
 * Wraps the view tree of the project_report_tags_layout resource, whose root is a
 * MaterialCardView, in one object with a typed reference to each of seven descendant views.
 * Callers use either inflate overload, which builds the tree and passes it to bind, or call bind
 * directly on a tree inflated elsewhere. bind looks up each view by ID and throws at the first one
 * it cannot find, so an instance exists only when every field is filled. The object keeps no state
 * beyond these final references.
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

public final class ProjectReportTagsLayoutBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the incoming root to MaterialCardView only after
   * all lookups succeed, so a layout with a different root type fails there with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout projectReportByTagContainerCL;

  @NonNull
  public final AppCompatImageView projectReportByTagExpandArrowIV;

  @NonNull
  public final AppCompatEditText projectReportByTagSearchBoxET;

  @NonNull
  public final LinearLayout projectReportByTagTitleLL;

  @NonNull
  public final AppCompatTextView projectReportTagTitleTV;

  @NonNull
  public final LinearLayout projectReportTagsLL;

  @NonNull
  public final RecyclerView projectReportTagsReportsRV;

  private ProjectReportTagsLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout projectReportByTagContainerCL,
      @NonNull AppCompatImageView projectReportByTagExpandArrowIV,
      @NonNull AppCompatEditText projectReportByTagSearchBoxET,
      @NonNull LinearLayout projectReportByTagTitleLL,
      @NonNull AppCompatTextView projectReportTagTitleTV, @NonNull LinearLayout projectReportTagsLL,
      @NonNull RecyclerView projectReportTagsReportsRV) {
    this.rootView = rootView;
    this.projectReportByTagContainerCL = projectReportByTagContainerCL;
    this.projectReportByTagExpandArrowIV = projectReportByTagExpandArrowIV;
    this.projectReportByTagSearchBoxET = projectReportByTagSearchBoxET;
    this.projectReportByTagTitleLL = projectReportByTagTitleLL;
    this.projectReportTagTitleTV = projectReportTagTitleTV;
    this.projectReportTagsLL = projectReportTagsLL;
    this.projectReportTagsReportsRV = projectReportTagsReportsRV;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectReportTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the resource are not resolved against a
    // container, and the view stays detached until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectReportTagsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by addView below, which means attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.project_report_tags_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the binding always points at
    // the freshly inflated tree.
    return bind(root);
  }

  @NonNull
  public static ProjectReportTagsLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labeled block it still holds the ID
    // of the view that was not found.
    int id;
    // Lookups run in alphabetical order of ID name and stop at the first gap. For example, if both
    // projectReportByTagSearchBoxET and projectReportTagsReportsRV are absent, only the search box
    // ID appears in the exception.
    missingId: {
      id = R.id.projectReportByTagContainerCL;
      ConstraintLayout projectReportByTagContainerCL = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByTagContainerCL == null) {
        break missingId;
      }

      id = R.id.projectReportByTagExpandArrowIV;
      AppCompatImageView projectReportByTagExpandArrowIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByTagExpandArrowIV == null) {
        break missingId;
      }

      id = R.id.projectReportByTagSearchBoxET;
      AppCompatEditText projectReportByTagSearchBoxET = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByTagSearchBoxET == null) {
        break missingId;
      }

      id = R.id.projectReportByTagTitleLL;
      LinearLayout projectReportByTagTitleLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectReportByTagTitleLL == null) {
        break missingId;
      }

      id = R.id.projectReportTagTitleTV;
      AppCompatTextView projectReportTagTitleTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (projectReportTagTitleTV == null) {
        break missingId;
      }

      id = R.id.projectReportTagsLL;
      LinearLayout projectReportTagsLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectReportTagsLL == null) {
        break missingId;
      }

      id = R.id.projectReportTagsReportsRV;
      RecyclerView projectReportTagsReportsRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (projectReportTagsReportsRV == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every constructor argument meets
      // its @NonNull contract.
      return new ProjectReportTagsLayoutBinding((MaterialCardView) rootView,
          projectReportByTagContainerCL, projectReportByTagExpandArrowIV,
          projectReportByTagSearchBoxET, projectReportByTagTitleLL, projectReportTagTitleTV,
          projectReportTagsLL, projectReportTagsReportsRV);
    }
    // Converts the numeric id into its package:type/entry name, so the message reads like "Missing
    // required view with ID: …:id/projectReportTagsLL" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
