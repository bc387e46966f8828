/*
 * Gives typed access to the views of one shop_image_item row: a card holding an image, a delete
 * button, an edit frame with a handle image, a holder image and a CircularView progress indicator.
 * The inflate overloads create the row and pass its root to bind, which checks each required child
 * id in order and throws on the first one it cannot find. Unlike the other bindings, one field,
 * shopEditRowRoot, is not a child at all but the row root itself.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class ShopImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView shopBannerFL;

  @NonNull
  public final AppCompatImageView shopBannerIV;

  @NonNull
  public final MaterialButton shopDeleteRowIB;

  @NonNull
  public final FrameLayout shopEditRowFL;

  @NonNull
  public final AppCompatImageView shopEditRowHandle;

  /**
   * Refers to the same ConstraintLayout object that getRoot returns; the two names are two handles
   * on one view.
   */
  @NonNull
  public final ConstraintLayout shopEditRowRoot;

  @NonNull
  public final AppCompatImageView shopHolderIV;

  @NonNull
  public final CircularView shopProgress;

  private ShopImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView shopBannerFL, @NonNull AppCompatImageView shopBannerIV,
      @NonNull MaterialButton shopDeleteRowIB, @NonNull FrameLayout shopEditRowFL,
      @NonNull AppCompatImageView shopEditRowHandle, @NonNull ConstraintLayout shopEditRowRoot,
      @NonNull AppCompatImageView shopHolderIV, @NonNull CircularView shopProgress) {
    this.rootView = rootView;
    this.shopBannerFL = shopBannerFL;
    this.shopBannerIV = shopBannerIV;
    this.shopDeleteRowIB = shopDeleteRowIB;
    this.shopEditRowFL = shopEditRowFL;
    this.shopEditRowHandle = shopEditRowHandle;
    this.shopEditRowRoot = shopEditRowRoot;
    this.shopHolderIV = shopHolderIV;
    this.shopProgress = shopProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; the row is attached afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing row root, for example one a RecyclerView adapter inflated itself, to the
   * same typed fields the inflate overloads produce.
   */
  @NonNull
  public static ShopImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.shopBannerFL;
      MaterialCardView shopBannerFL = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerFL == null) {
        break missingId;
      }

      id = R.id.shopBannerIV;
      AppCompatImageView shopBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerIV == null) {
        break missingId;
      }

      id = R.id.shopDeleteRowIB;
      MaterialButton shopDeleteRowIB = ViewBindings.findChildViewById(rootView, id);
      if (shopDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.shopEditRowFL;
      FrameLayout shopEditRowFL = ViewBindings.findChildViewById(rootView, id);
      if (shopEditRowFL == null) {
        break missingId;
      }

      id = R.id.shopEditRowHandle;
      AppCompatImageView shopEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (shopEditRowHandle == null) {
        break missingId;
      }

      // No id lookup and no null check here: the row root is cast directly, so this step cannot
      // break out of the block. It can only fail with a ClassCastException if rootView is not a
      // ConstraintLayout.
      ConstraintLayout shopEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.shopHolderIV;
      AppCompatImageView shopHolderIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHolderIV == null) {
        break missingId;
      }

      id = R.id.shopProgress;
      CircularView shopProgress = ViewBindings.findChildViewById(rootView, id);
      if (shopProgress == null) {
        break missingId;
      }

      // rootView is cast twice, once for rootView and once for shopEditRowRoot above, but both
      // casts yield the same object.
      return new ShopImageItemBinding((ConstraintLayout) rootView, shopBannerFL, shopBannerIV,
          shopDeleteRowIB, shopEditRowFL, shopEditRowHandle, shopEditRowRoot, shopHolderIV,
          shopProgress);
    }
    // id still holds the last id tried, so the message names the first child that was missing,
    // never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
