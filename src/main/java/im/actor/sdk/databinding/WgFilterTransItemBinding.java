/*
 * Holds the root and five child views of the wg_filter_trans_item layout as fields, so callers
 * skip repeated lookups. Both inflate methods end in bind, which can also be called on a root that
 * already exists. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first one that is absent.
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

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class WgFilterTransItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView owner;

  @NonNull
  public final TextView title;

  private WgFilterTransItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView arrow, @NonNull AvatarView avatar, @NonNull TextView owner,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.avatar = avatar;
    this.owner = owner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WgFilterTransItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WgFilterTransItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false only so the inflater can give the root layout
    // parameters from it. Attaching happens below, at most once.
    View root = inflater.inflate(R.layout.wg_filter_trans_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgFilterTransItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the id of the first missing
      // view. If amount is found but arrow is not, the message names the arrow id.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new WgFilterTransItemBinding((LinearLayout) rootView, amount, arrow, avatar, owner,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
