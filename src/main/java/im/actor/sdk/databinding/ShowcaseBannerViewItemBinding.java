/*
 * Binds the showcase_banner_view_item layout: a ConstraintLayout root with an AudioViewMini, a
 * MaterialCardView, an ImageView, a MaterialButton and an AppCompatImageView. It uses the same
 * child IDs as the edit item binding, minus showcaseBannerEditIB, and the same inflate-then-bind
 * flow. bind looks up the five children in order and either returns a binding or throws naming the
 * first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioViewMini;

public final class ShowcaseBannerViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioViewMini showcaseBannerAV;

  @NonNull
  public final MaterialCardView showcaseBannerFL;

  @NonNull
  public final ImageView showcaseBannerIV;

  @NonNull
  public final MaterialButton showcaseInternalIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  /**
   * Private; bind is the only caller, and only after every argument has been checked for null.
   */
  private ShowcaseBannerViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioViewMini showcaseBannerAV, @NonNull MaterialCardView showcaseBannerFL,
      @NonNull ImageView showcaseBannerIV, @NonNull MaterialButton showcaseInternalIB,
      @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseBannerAV = showcaseBannerAV;
    this.showcaseBannerFL = showcaseBannerFL;
    this.showcaseBannerIV = showcaseBannerIV;
    this.showcaseInternalIB = showcaseInternalIB;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the view comes back detached, with no layout parameters taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_banner_view_item, parent, false);
    // parent is used directly only when attaching, so it may be null only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; on a miss, id names the view that broke out of the block.
    missingId: {
      id = R.id.showcaseBannerAV;
      AudioViewMini showcaseBannerAV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerAV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerFL;
      MaterialCardView showcaseBannerFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerFL == null) {
        break missingId;
      }

      id = R.id.showcaseBannerIV;
      ImageView showcaseBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerIV == null) {
        break missingId;
      }

      id = R.id.showcaseInternalIB;
      MaterialButton showcaseInternalIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseInternalIB == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a missing child is reported before any
      // mismatch in the root's type.
      return new ShowcaseBannerViewItemBinding((ConstraintLayout) rootView, showcaseBannerAV,
          showcaseBannerFL, showcaseBannerIV, showcaseInternalIB, showcasePendingIV);
    }
    // The NullPointerException is the only way this method reports absent views; it never returns
    // a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
