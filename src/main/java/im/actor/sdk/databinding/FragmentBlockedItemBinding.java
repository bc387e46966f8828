/*
 * Binds a blocked-contact row: an avatar, name and unblock text, a divider, and a footer that is
 * itself a nested binding. bind checks the children in a fixed order and wraps the footer view
 * through FragmentLinkItemFooterBinding.bind before moving on. It builds the binding only when
 * every child is found. The inflate overloads inflate the row layout and delegate to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentBlockedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View divider;

  /**
   * Holds the nested binding, not the raw footer view, so the footer's own children are reached
   * through this object.
   */
  @NonNull
  public final FragmentLinkItemFooterBinding footer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unblock;

  private FragmentBlockedItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull View divider, @NonNull FragmentLinkItemFooterBinding footer,
      @NonNull TextView name, @NonNull TextView unblock) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.footer = footer;
    this.name = name;
    this.unblock = unblock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true, the row is added by
    // hand on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blocked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer;
      // Kept as a plain View because it is handed to the nested binding's bind below instead of
      // being stored directly.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // This runs before name and unblock are looked up, so anything thrown by the nested bind
      // surfaces before those two are checked.
      FragmentLinkItemFooterBinding footer_binding = FragmentLinkItemFooterBinding.bind(footer);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unblock;
      TextView unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, which happens only
      // once all children have been found.
      return new FragmentBlockedItemBinding((LinearLayout) rootView, avatar, divider,
          footer_binding, name, unblock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
