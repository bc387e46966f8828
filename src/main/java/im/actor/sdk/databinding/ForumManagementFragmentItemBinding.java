/*
 * Binds the forum_management_fragment_item layout, a ConstraintLayout row, to typed fields for its
 * title, hint, unread badge and divider. The inflate overloads build the row and pass its root to
 * bind. bind looks up the four children in turn and either builds an instance or throws for the
 * first one absent.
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

public final class ForumManagementFragmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView forumManagementDividerDV;

  @NonNull
  public final AppCompatTextView forumManagementHintTV;

  @NonNull
  public final AppCompatTextView forumManagementTitleTV;

  @NonNull
  public final AppCompatTextView forumManagementUnreadBadgeTV;

  /**
   * Private so that bind is the only way in; it stores the four views and the root without further
   * checks.
   */
  private ForumManagementFragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView forumManagementDividerDV,
      @NonNull AppCompatTextView forumManagementHintTV,
      @NonNull AppCompatTextView forumManagementTitleTV,
      @NonNull AppCompatTextView forumManagementUnreadBadgeTV) {
    this.rootView = rootView;
    this.forumManagementDividerDV = forumManagementDividerDV;
    this.forumManagementHintTV = forumManagementHintTV;
    this.forumManagementTitleTV = forumManagementTitleTV;
    this.forumManagementUnreadBadgeTV = forumManagementUnreadBadgeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row stays detached, and its root layout attributes have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so this returns the row, not the parent. Attaching happens
    // only through addView, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.forum_management_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumManagementFragmentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The divider is searched first and the unread badge last; if, say, only forumManagementHintTV
    // is missing, the divider lookup succeeds, id stays at the hint's id, and the title and badge
    // are never searched.
    missingId: {
      id = R.id.forumManagementDividerDV;
      DividerView forumManagementDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (forumManagementDividerDV == null) {
        break missingId;
      }

      id = R.id.forumManagementHintTV;
      AppCompatTextView forumManagementHintTV = ViewBindings.findChildViewById(rootView, id);
      if (forumManagementHintTV == null) {
        break missingId;
      }

      id = R.id.forumManagementTitleTV;
      AppCompatTextView forumManagementTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (forumManagementTitleTV == null) {
        break missingId;
      }

      id = R.id.forumManagementUnreadBadgeTV;
      AppCompatTextView forumManagementUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (forumManagementUnreadBadgeTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a ConstraintLayout.
      return new ForumManagementFragmentItemBinding((ConstraintLayout) rootView,
          forumManagementDividerDV, forumManagementHintTV, forumManagementTitleTV,
          forumManagementUnreadBadgeTV);
    }
    // The numeric id is resolved to its package:type/entry name so the exception shows which XML
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
