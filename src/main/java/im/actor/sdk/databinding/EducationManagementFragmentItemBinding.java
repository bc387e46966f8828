/*
 * Binds one item row of the education management list, a ConstraintLayout holding a divider, a
 * hint, a title and an unread badge text. inflate builds the row from its layout and passes the
 * root to bind, which finds the four children in order and throws an exception naming the first
 * one it could not find. bind can also be called on a row inflated elsewhere.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class EducationManagementFragmentItemBinding implements ViewBinding {
  /**
   * The row's root; bind fills it by casting the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * DividerView is this project's own view class from im.actor.sdk.view.
   */
  @NonNull
  public final DividerView educationManagementDividerDV;

  @NonNull
  public final AppCompatTextView educationManagementHintTV;

  @NonNull
  public final AppCompatTextView educationManagementTitleTV;

  @NonNull
  public final AppCompatTextView educationManagementUnreadBadgeTV;

  private EducationManagementFragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView educationManagementDividerDV,
      @NonNull AppCompatTextView educationManagementHintTV,
      @NonNull AppCompatTextView educationManagementTitleTV,
      @NonNull AppCompatTextView educationManagementUnreadBadgeTV) {
    this.rootView = rootView;
    this.educationManagementDividerDV = educationManagementDividerDV;
    this.educationManagementHintTV = educationManagementHintTV;
    this.educationManagementTitleTV = educationManagementTitleTV;
    this.educationManagementUnreadBadgeTV = educationManagementUnreadBadgeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot is false so that the row itself, and not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.education_management_fragment_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationManagementFragmentItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to the id being searched, so the
    // exception names exactly that view and the remaining lookups are skipped.
    missingId: {
      id = R.id.educationManagementDividerDV;
      DividerView educationManagementDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (educationManagementDividerDV == null) {
        break missingId;
      }

      id = R.id.educationManagementHintTV;
      AppCompatTextView educationManagementHintTV = ViewBindings.findChildViewById(rootView, id);
      if (educationManagementHintTV == null) {
        break missingId;
      }

      id = R.id.educationManagementTitleTV;
      AppCompatTextView educationManagementTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (educationManagementTitleTV == null) {
        break missingId;
      }

      id = R.id.educationManagementUnreadBadgeTV;
      AppCompatTextView educationManagementUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (educationManagementUnreadBadgeTV == null) {
        break missingId;
      }

      // All four children were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new EducationManagementFragmentItemBinding((ConstraintLayout) rootView,
          educationManagementDividerDV, educationManagementHintTV, educationManagementTitleTV,
          educationManagementUnreadBadgeTV);
    }
    // Converts the failing id to its resource name, so the message points to the absent view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
