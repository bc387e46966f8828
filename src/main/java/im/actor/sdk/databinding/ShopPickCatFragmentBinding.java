/*
 * Gives typed access to ten child views of the shop_pick_cat_fragment layout plus its LinearLayout
 * root. Both inflate overloads funnel into bind, which resolves the children in a fixed order and
 * passes them to the private constructor. The resulting object holds only final references and
 * keeps no other state. A layout missing any of the ten ids makes bind throw instead of returning
 * a partly filled binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShopPickCatFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView shopCatAddBT;

  @NonNull
  public final NestedScrollView shopCatNSV;

  @NonNull
  public final AppCompatEditText shopCatNameET;

  @NonNull
  public final RadioGroup shopCatRG;

  @NonNull
  public final LinearLayout shopTagAddLL;

  @NonNull
  public final AppCompatImageView shopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTagEditBT;

  private ShopPickCatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView shopCatAddBT, @NonNull NestedScrollView shopCatNSV,
      @NonNull AppCompatEditText shopCatNameET, @NonNull RadioGroup shopCatRG,
      @NonNull LinearLayout shopTagAddLL, @NonNull AppCompatImageView shopTagCancelBT,
      @NonNull AppCompatImageView shopTagDoneBT, @NonNull AppCompatImageView shopTagEditBT) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.shopCatAddBT = shopCatAddBT;
    this.shopCatNSV = shopCatNSV;
    this.shopCatNameET = shopCatNameET;
    this.shopCatRG = shopCatRG;
    this.shopTagAddLL = shopTagAddLL;
    this.shopTagCancelBT = shopTagCancelBT;
    this.shopTagDoneBT = shopTagDoneBT;
    this.shopTagEditBT = shopTagEditBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent. No layout parameters from a container are applied
   * and nothing is attached, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ShopPickCatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPickCatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so that the root receives layout
    // params generated by that parent. With a null parent it gets none.
    View root = inflater.inflate(R.layout.shop_pick_cat_fragment, parent, false);
    // Attaching is done here by hand instead of by the inflater. A true flag requires a non-null
    // parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPickCatFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id holds the lookup in progress, so when a break leaves this labelled block the variable
    // still names the view that was not found.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.shopCatAddBT;
      AppCompatImageView shopCatAddBT = ViewBindings.findChildViewById(rootView, id);
      if (shopCatAddBT == null) {
        break missingId;
      }

      id = R.id.shopCatNSV;
      NestedScrollView shopCatNSV = ViewBindings.findChildViewById(rootView, id);
      if (shopCatNSV == null) {
        break missingId;
      }

      id = R.id.shopCatNameET;
      AppCompatEditText shopCatNameET = ViewBindings.findChildViewById(rootView, id);
      if (shopCatNameET == null) {
        break missingId;
      }

      id = R.id.shopCatRG;
      RadioGroup shopCatRG = ViewBindings.findChildViewById(rootView, id);
      if (shopCatRG == null) {
        break missingId;
      }

      id = R.id.shopTagAddLL;
      LinearLayout shopTagAddLL = ViewBindings.findChildViewById(rootView, id);
      if (shopTagAddLL == null) {
        break missingId;
      }

      id = R.id.shopTagCancelBT;
      AppCompatImageView shopTagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagCancelBT == null) {
        break missingId;
      }

      id = R.id.shopTagDoneBT;
      AppCompatImageView shopTagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagDoneBT == null) {
        break missingId;
      }

      id = R.id.shopTagEditBT;
      AppCompatImageView shopTagEditBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagEditBT == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout, for example when a view from another layout is passed to bind.
      return new ShopPickCatFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, shopCatAddBT, shopCatNSV, shopCatNameET, shopCatRG, shopTagAddLL,
          shopTagCancelBT, shopTagDoneBT, shopTagEditBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
