/*
 * Wraps one inflated card-style list item and exposes its avatar, date, title and total-time views
 * as typed fields. The inflate overloads create the view and pass it to bind. bind checks the
 * required children in order and throws naming the first one missing. The root MaterialCardView is
 * both the getRoot result and the public cardView field, so the two always refer to the same
 * object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Built only by bind. Because cardView and rootView are set from the same view, changes made
 * through either one affect the root card.
 */
public final class AdapterNetworkPerformanceItemListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTime;

  private AdapterNetworkPerformanceItemListBinding(@NonNull MaterialCardView rootView,
      @NonNull AvatarView avatar, @NonNull MaterialCardView cardView, @NonNull TextView date,
      @NonNull TextView title, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cardView = cardView;
    this.date = date;
    this.title = title;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNetworkPerformanceItemListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNetworkPerformanceItemListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater. The parent still shapes the
    // root's layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_network_performance_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNetworkPerformanceItemListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: avatar first, then
      // date, title and total_time.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The card is the root view itself, so it is taken by cast rather than looked up among the
      // children. A root that is not a MaterialCardView throws ClassCastException before the
      // remaining lookups run.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      return new AdapterNetworkPerformanceItemListBinding((MaterialCardView) rootView, avatar,
          cardView, date, title, totalTime);
    }
    // Only reached through a break, with id set to the child that was just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
