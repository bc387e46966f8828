/*
 * Binds the showcase_banner_edit_item layout, a ConstraintLayout root with six children: an
 * AudioViewMini, two MaterialButtons, a MaterialCardView, an ImageView and an AppCompatImageView.
 * The inflate overloads create the tree and call bind. bind fetches the six children in a fixed
 * order and stops at the first one missing, reporting it by resource name. Otherwise it builds the
 * binding through the private constructor.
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

public final class ShowcaseBannerEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioViewMini showcaseBannerAV;

  @NonNull
  public final MaterialButton showcaseBannerEditIB;

  @NonNull
  public final MaterialCardView showcaseBannerFL;

  @NonNull
  public final ImageView showcaseBannerIV;

  @NonNull
  public final MaterialButton showcaseInternalIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  private ShowcaseBannerEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioViewMini showcaseBannerAV, @NonNull MaterialButton showcaseBannerEditIB,
      @NonNull MaterialCardView showcaseBannerFL, @NonNull ImageView showcaseBannerIV,
      @NonNull MaterialButton showcaseInternalIB, @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseBannerAV = showcaseBannerAV;
    this.showcaseBannerEditIB = showcaseBannerEditIB;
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
  public static ShowcaseBannerEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the view gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.showcase_banner_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six lookups follows one pattern: store the ID, search the root's children, break
    // on null. So the id variable always names the view whose lookup failed.
    missingId: {
      id = R.id.showcaseBannerAV;
      AudioViewMini showcaseBannerAV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerAV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerEditIB;
      MaterialButton showcaseBannerEditIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerEditIB == null) {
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

      // Reached only once all six lookups returned non-null, which is what lets every field carry
      // @NonNull.
      return new ShowcaseBannerEditItemBinding((ConstraintLayout) rootView, showcaseBannerAV,
          showcaseBannerEditIB, showcaseBannerFL, showcaseBannerIV, showcaseInternalIB,
          showcasePendingIV);
    }
    // The message is the fixed prefix followed by the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
