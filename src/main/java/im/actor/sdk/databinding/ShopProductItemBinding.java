/*
 * Gives typed access to eleven children of the shop_product_item layout, whose root is a
 * LinearLayout. All three static entry points end in bind: the two inflate overloads create the
 * view tree, and bind resolves each child id in a fixed order before calling the private
 * constructor. Every field is final and set once, so a binding stays tied to the one view tree it
 * was built from; another tree needs another bind call. Missing ids abort with an exception naming
 * the first absent view rather than yielding fields that are partly null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShopProductItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, cast to LinearLayout, not a
   * separately located child.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id is the first one checked, so if several views are missing and this is one of them, this
   * is the one reported.
   */
  @NonNull
  public final AppCompatImageView dragHandle;

  @NonNull
  public final AppCompatImageView shopProductItemAvatarIV;

  @NonNull
  public final AppCompatTextView shopProductItemDescTV;

  @NonNull
  public final AppCompatImageView shopProductItemEmptyAvatarIV;

  @NonNull
  public final AppCompatTextView shopProductItemFinishTV;

  @NonNull
  public final AppCompatTextView shopProductItemNameTV;

  @NonNull
  public final AppCompatImageView shopProductItemPendingIV;

  @NonNull
  public final AppCompatTextView shopProductItemPreviousPriceTV;

  @NonNull
  public final AppCompatTextView shopProductItemPriceTV;

  @NonNull
  public final AppCompatTextView shopProductItemQtyTV;

  @NonNull
  public final RecyclerView shopProductItemTagsRV;

  /**
   * Private so that instances come only from bind, which confirms every argument is non-null
   * before the constructor runs.
   */
  private ShopProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView dragHandle, @NonNull AppCompatImageView shopProductItemAvatarIV,
      @NonNull AppCompatTextView shopProductItemDescTV,
      @NonNull AppCompatImageView shopProductItemEmptyAvatarIV,
      @NonNull AppCompatTextView shopProductItemFinishTV,
      @NonNull AppCompatTextView shopProductItemNameTV,
      @NonNull AppCompatImageView shopProductItemPendingIV,
      @NonNull AppCompatTextView shopProductItemPreviousPriceTV,
      @NonNull AppCompatTextView shopProductItemPriceTV,
      @NonNull AppCompatTextView shopProductItemQtyTV, @NonNull RecyclerView shopProductItemTagsRV) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.shopProductItemAvatarIV = shopProductItemAvatarIV;
    this.shopProductItemDescTV = shopProductItemDescTV;
    this.shopProductItemEmptyAvatarIV = shopProductItemEmptyAvatarIV;
    this.shopProductItemFinishTV = shopProductItemFinishTV;
    this.shopProductItemNameTV = shopProductItemNameTV;
    this.shopProductItemPendingIV = shopProductItemPendingIV;
    this.shopProductItemPreviousPriceTV = shopProductItemPreviousPriceTV;
    this.shopProductItemPriceTV = shopProductItemPriceTV;
    this.shopProductItemQtyTV = shopProductItemQtyTV;
    this.shopProductItemTagsRV = shopProductItemTagsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so the inflater returns the layout
    // root itself rather than the parent; bind therefore receives the LinearLayout it expects.
    View root = inflater.inflate(R.layout.shop_product_item, parent, false);
    // Requires parent to be non-null when true; the new root is appended as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each of the eleven searches, so after a break it holds exactly the
    // id that returned null. The labelled block turns the eleven null checks into one exit path
    // that skips the constructor and falls through to the error code below.
    missingId: {
      id = R.id.dragHandle;
      AppCompatImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.shopProductItemAvatarIV;
      AppCompatImageView shopProductItemAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemDescTV;
      AppCompatTextView shopProductItemDescTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemDescTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemEmptyAvatarIV;
      AppCompatImageView shopProductItemEmptyAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemEmptyAvatarIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemFinishTV;
      AppCompatTextView shopProductItemFinishTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemFinishTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemNameTV;
      AppCompatTextView shopProductItemNameTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemNameTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPendingIV;
      AppCompatImageView shopProductItemPendingIV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemPendingIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPreviousPriceTV;
      AppCompatTextView shopProductItemPreviousPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemPreviousPriceTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPriceTV;
      AppCompatTextView shopProductItemPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemPriceTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemQtyTV;
      AppCompatTextView shopProductItemQtyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemQtyTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemTagsRV;
      RecyclerView shopProductItemTagsRV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemTagsRV == null) {
        break missingId;
      }

      // Built only after all eleven lookups returned non-null. The cast of rootView throws
      // ClassCastException if bind is given a root that is not a LinearLayout.
      return new ShopProductItemBinding((LinearLayout) rootView, dragHandle, shopProductItemAvatarIV,
          shopProductItemDescTV, shopProductItemEmptyAvatarIV, shopProductItemFinishTV,
          shopProductItemNameTV, shopProductItemPendingIV, shopProductItemPreviousPriceTV,
          shopProductItemPriceTV, shopProductItemQtyTV, shopProductItemTagsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
