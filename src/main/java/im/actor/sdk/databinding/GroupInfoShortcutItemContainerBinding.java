/*
 * Binds the group_info_shortcut_item_container layout, whose root is a ConstraintLayout, and
 * exposes its two text views as fields. inflate loads the layout and passes it to bind. bind finds
 * shortcutTitle and then unreadBadge beneath the root and throws a NullPointerException naming the
 * first one missing.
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

public final class GroupInfoShortcutItemContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView shortcutTitle;

  @NonNull
  public final AppCompatTextView unreadBadge;

  private GroupInfoShortcutItemContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView shortcutTitle, @NonNull AppCompatTextView unreadBadge) {
    this.rootView = rootView;
    this.shortcutTitle = shortcutTitle;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.group_info_shortcut_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    // If both views are absent, shortcutTitle is reported because it is checked first.
    missingId: {
      id = R.id.shortcutTitle;
      AppCompatTextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound tree's root is not a ConstraintLayout.
      return new GroupInfoShortcutItemContainerBinding((ConstraintLayout) rootView, shortcutTitle,
          unreadBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
