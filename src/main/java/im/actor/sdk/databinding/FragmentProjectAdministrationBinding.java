/*
 * Binds the views of the project administration layout (R.layout.fragment_project_administration)
 * to typed, non-null fields under a ScrollView root. Callers get an instance from one of two
 * inflate methods, or by calling bind on a root they inflated themselves. Both inflate methods
 * hand their root to bind. bind looks up 17 ids below the root in a fixed order and constructs the
 * binding only when all are found. The first missing id stops the process and is named in a
 * NullPointerException, so the layout must keep every one of these ids.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * The private constructor means bind is the only way to build one. Each instance stays tied to the
 * single view tree it was bound from.
 */
public final class FragmentProjectAdministrationBinding implements ViewBinding {
  /**
   * getRoot exposes this as a ScrollView. The cast in bind guarantees that type, so a layout whose
   * root is anything else cannot be bound.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and non-null. The null check after each lookup in bind is what
   * makes the non-null promise hold.
   */
  @NonNull
  public final LinearLayout projectAdministrationBlockedMembersContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationCloneContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationConfidentialityContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationDeleteContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationDeleteHintTV;

  @NonNull
  public final AppCompatTextView projectAdministrationDeleteTV;

  @NonNull
  public final LinearLayout projectAdministrationExportContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationGroupTypeContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationGroupTypeTitleTV;

  @NonNull
  public final AppCompatTextView projectAdministrationGroupTypeValueTV;

  @NonNull
  public final LinearLayout projectAdministrationOwnershipContainerLL;

  /**
   * Declared as plain View, so any view class carrying this id is accepted, unlike the fields
   * whose narrower type is checked when bound.
   */
  @NonNull
  public final View projectAdministrationOwnershipDividerVI;

  @NonNull
  public final AppCompatTextView projectAdministrationOwnershipTV;

  @NonNull
  public final LinearLayout projectAdministrationReactionContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationReactionTV;

  @NonNull
  public final LinearLayout projectAdministrationSchedulingContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationStatusContainerLL;

  /**
   * Arguments are matched by position. Eleven are LinearLayout and six AppCompatTextView, so a
   * reordering between this signature and the call in bind compiles but binds views to the wrong
   * fields.
   */
  private FragmentProjectAdministrationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout projectAdministrationBlockedMembersContainerLL,
      @NonNull LinearLayout projectAdministrationCloneContainerLL,
      @NonNull LinearLayout projectAdministrationConfidentialityContainerLL,
      @NonNull LinearLayout projectAdministrationDeleteContainerLL,
      @NonNull AppCompatTextView projectAdministrationDeleteHintTV,
      @NonNull AppCompatTextView projectAdministrationDeleteTV,
      @NonNull LinearLayout projectAdministrationExportContainerLL,
      @NonNull LinearLayout projectAdministrationGroupTypeContainerLL,
      @NonNull AppCompatTextView projectAdministrationGroupTypeTitleTV,
      @NonNull AppCompatTextView projectAdministrationGroupTypeValueTV,
      @NonNull LinearLayout projectAdministrationOwnershipContainerLL,
      @NonNull View projectAdministrationOwnershipDividerVI,
      @NonNull AppCompatTextView projectAdministrationOwnershipTV,
      @NonNull LinearLayout projectAdministrationReactionContainerLL,
      @NonNull AppCompatTextView projectAdministrationReactionTV,
      @NonNull LinearLayout projectAdministrationSchedulingContainerLL,
      @NonNull LinearLayout projectAdministrationStatusContainerLL) {
    // No checks here. The constructor trusts that bind passed only non-null views.
    this.rootView = rootView;
    this.projectAdministrationBlockedMembersContainerLL = projectAdministrationBlockedMembersContainerLL;
    this.projectAdministrationCloneContainerLL = projectAdministrationCloneContainerLL;
    this.projectAdministrationConfidentialityContainerLL = projectAdministrationConfidentialityContainerLL;
    this.projectAdministrationDeleteContainerLL = projectAdministrationDeleteContainerLL;
    this.projectAdministrationDeleteHintTV = projectAdministrationDeleteHintTV;
    this.projectAdministrationDeleteTV = projectAdministrationDeleteTV;
    this.projectAdministrationExportContainerLL = projectAdministrationExportContainerLL;
    this.projectAdministrationGroupTypeContainerLL = projectAdministrationGroupTypeContainerLL;
    this.projectAdministrationGroupTypeTitleTV = projectAdministrationGroupTypeTitleTV;
    this.projectAdministrationGroupTypeValueTV = projectAdministrationGroupTypeValueTV;
    this.projectAdministrationOwnershipContainerLL = projectAdministrationOwnershipContainerLL;
    this.projectAdministrationOwnershipDividerVI = projectAdministrationOwnershipDividerVI;
    this.projectAdministrationOwnershipTV = projectAdministrationOwnershipTV;
    this.projectAdministrationReactionContainerLL = projectAdministrationReactionContainerLL;
    this.projectAdministrationReactionTV = projectAdministrationReactionTV;
    this.projectAdministrationSchedulingContainerLL = projectAdministrationSchedulingContainerLL;
    this.projectAdministrationStatusContainerLL = projectAdministrationStatusContainerLL;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Always returns the same ScrollView that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentProjectAdministrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root element are not applied, and the returned
    // root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectAdministrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater build LayoutParams of the parent's type. attachToRoot
    // stays false so the call returns the layout root, not the parent, and attaching is handled
    // below.
    View root = inflater.inflate(R.layout.fragment_project_administration, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view is reported only once the root already
    // sits in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProjectAdministrationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the id that came back null.
    int id;
    // A null result breaks out of this labeled block to the throw that follows it. Only a full
    // pass reaches the return. Lookups run top to bottom, so with several ids missing, the first
    // in this list is the one reported.
    missingId: {
      id = R.id.projectAdministrationBlockedMembersContainerLL;
      // The generic lookup casts to the variable's type. A view with this id but the wrong class
      // throws ClassCastException instead of the missing-id exception.
      LinearLayout projectAdministrationBlockedMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationBlockedMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationCloneContainerLL;
      LinearLayout projectAdministrationCloneContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationCloneContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationConfidentialityContainerLL;
      LinearLayout projectAdministrationConfidentialityContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationConfidentialityContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteContainerLL;
      LinearLayout projectAdministrationDeleteContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationDeleteContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteHintTV;
      AppCompatTextView projectAdministrationDeleteHintTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationDeleteHintTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteTV;
      AppCompatTextView projectAdministrationDeleteTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationDeleteTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationExportContainerLL;
      LinearLayout projectAdministrationExportContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationExportContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeContainerLL;
      LinearLayout projectAdministrationGroupTypeContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationGroupTypeContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeTitleTV;
      AppCompatTextView projectAdministrationGroupTypeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationGroupTypeTitleTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeValueTV;
      AppCompatTextView projectAdministrationGroupTypeValueTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationGroupTypeValueTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipContainerLL;
      LinearLayout projectAdministrationOwnershipContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationOwnershipContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipDividerVI;
      // Because the variable is View, this step can only fail by the id being absent, never by
      // class mismatch.
      View projectAdministrationOwnershipDividerVI = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationOwnershipDividerVI == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipTV;
      AppCompatTextView projectAdministrationOwnershipTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationOwnershipTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationReactionContainerLL;
      LinearLayout projectAdministrationReactionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationReactionContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationReactionTV;
      AppCompatTextView projectAdministrationReactionTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationReactionTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationSchedulingContainerLL;
      LinearLayout projectAdministrationSchedulingContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationSchedulingContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationStatusContainerLL;
      LinearLayout projectAdministrationStatusContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationStatusContainerLL == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all 17 lookups succeed. A differently typed root
      // throws ClassCastException even when every child was found.
      return new FragmentProjectAdministrationBinding((ScrollView) rootView,
          projectAdministrationBlockedMembersContainerLL,
          projectAdministrationCloneContainerLL,
          projectAdministrationConfidentialityContainerLL,
          projectAdministrationDeleteContainerLL,
          projectAdministrationDeleteHintTV,
          projectAdministrationDeleteTV,
          projectAdministrationExportContainerLL,
          projectAdministrationGroupTypeContainerLL,
          projectAdministrationGroupTypeTitleTV,
          projectAdministrationGroupTypeValueTV,
          projectAdministrationOwnershipContainerLL,
          projectAdministrationOwnershipDividerVI,
          projectAdministrationOwnershipTV,
          projectAdministrationReactionContainerLL,
          projectAdministrationReactionTV,
          projectAdministrationSchedulingContainerLL,
          projectAdministrationStatusContainerLL);
    }
    // Only reachable through a break. The message carries the package:type/entry name. For
    // example, a missing reaction text view yields a name ending in
    // ":id/projectAdministrationReactionTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
