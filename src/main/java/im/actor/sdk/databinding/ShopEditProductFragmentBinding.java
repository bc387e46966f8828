/*
 * Wraps an inflated shop_edit_product_fragment view tree and exposes 27 of its child views as
 * typed final fields, so callers avoid repeated findViewById calls. A caller either calls inflate,
 * which builds the tree and hands its root to bind, or calls bind directly on a root it already
 * holds. bind looks up every required child in a fixed order and builds the instance only if all
 * are found. Otherwise it throws, naming the first missing ID in that order. An instance holds
 * nothing beyond the view references captured at bind time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/** A view binding for the {@code shop_edit_product_fragment} layout resource. */
public final class ShopEditProductFragmentBinding implements ViewBinding {
  /**
   * Kept as its concrete NestedScrollView type so getRoot can return it without a cast; bind
   * produces this type by casting the view it was given.
   */
  private final NestedScrollView rootView;

  /**
   * Each public view field is assigned once in the private constructor, and that constructor is
   * reached only from bind after every lookup returned non-null, so none of these fields is null
   * on a built instance.
   */
  public final AppCompatTextView emptyTag;
  public final AppCompatTextView shopCatTV;
  public final AppCompatRadioButton shopPrdAmountDiscountTypeRB;
  public final FrameLayout shopPrdAvatarFL;
  public final AppCompatImageView shopPrdCamIV;
  public final AppCompatTextView shopPrdCurrencyTV;
  public final AppCompatEditText shopPrdDescET;
  public final AppCompatTextView shopPrdDiscountCurrencyTV;
  public final LinearLayout shopPrdDiscountLL;
  public final AppCompatEditText shopPrdDiscountPercentET;
  public final AppCompatEditText shopPrdDiscountPriceET;
  public final SwitchCompat shopPrdDiscountSW;
  public final AppCompatTextView shopPrdFinalPriceTV;
  /**
   * Declared as DragListView, not RecyclerView, so the view with this ID in the layout must be a
   * DragListView or the assignment in bind fails with a ClassCastException.
   */
  public final DragListView shopPrdImageRV;
  public final MaterialCardView shopPrdImgCV;
  public final AppCompatImageView shopPrdImgIV;
  public final AppCompatEditText shopPrdNameET;
  public final AppCompatRadioButton shopPrdPercentDiscountTypeRB;
  public final AppCompatEditText shopPrdPrepTimeET;
  public final AppCompatEditText shopPrdPriceET;
  public final SwitchCompat shopPrdShowcaseSW;
  public final AppCompatEditText shopPrdStockQtyET;
  public final SwitchCompat shopPrdVisibleSW;
  public final AppCompatEditText shopPrdWeightET;
  public final RecyclerView tags;
  public final LinearLayout tagsContainer;
  public final LinearLayout tagsNotEmptyContainer;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * in bind: many arguments share a type (AppCompatEditText, SwitchCompat, LinearLayout), so a
   * swapped pair would still compile but bind the wrong views.
   */
  private ShopEditProductFragmentBinding(NestedScrollView rootView, AppCompatTextView emptyTag,
      AppCompatTextView shopCatTV, AppCompatRadioButton shopPrdAmountDiscountTypeRB,
      FrameLayout shopPrdAvatarFL, AppCompatImageView shopPrdCamIV,
      AppCompatTextView shopPrdCurrencyTV, AppCompatEditText shopPrdDescET,
      AppCompatTextView shopPrdDiscountCurrencyTV, LinearLayout shopPrdDiscountLL,
      AppCompatEditText shopPrdDiscountPercentET, AppCompatEditText shopPrdDiscountPriceET,
      SwitchCompat shopPrdDiscountSW, AppCompatTextView shopPrdFinalPriceTV,
      DragListView shopPrdImageRV, MaterialCardView shopPrdImgCV, AppCompatImageView shopPrdImgIV,
      AppCompatEditText shopPrdNameET, AppCompatRadioButton shopPrdPercentDiscountTypeRB,
      AppCompatEditText shopPrdPrepTimeET, AppCompatEditText shopPrdPriceET,
      SwitchCompat shopPrdShowcaseSW, AppCompatEditText shopPrdStockQtyET,
      SwitchCompat shopPrdVisibleSW, AppCompatEditText shopPrdWeightET, RecyclerView tags,
      LinearLayout tagsContainer, LinearLayout tagsNotEmptyContainer) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.emptyTag = emptyTag;
    this.shopCatTV = shopCatTV;
    this.shopPrdAmountDiscountTypeRB = shopPrdAmountDiscountTypeRB;
    this.shopPrdAvatarFL = shopPrdAvatarFL;
    this.shopPrdCamIV = shopPrdCamIV;
    this.shopPrdCurrencyTV = shopPrdCurrencyTV;
    this.shopPrdDescET = shopPrdDescET;
    this.shopPrdDiscountCurrencyTV = shopPrdDiscountCurrencyTV;
    this.shopPrdDiscountLL = shopPrdDiscountLL;
    this.shopPrdDiscountPercentET = shopPrdDiscountPercentET;
    this.shopPrdDiscountPriceET = shopPrdDiscountPriceET;
    this.shopPrdDiscountSW = shopPrdDiscountSW;
    this.shopPrdFinalPriceTV = shopPrdFinalPriceTV;
    this.shopPrdImageRV = shopPrdImageRV;
    this.shopPrdImgCV = shopPrdImgCV;
    this.shopPrdImgIV = shopPrdImgIV;
    this.shopPrdNameET = shopPrdNameET;
    this.shopPrdPercentDiscountTypeRB = shopPrdPercentDiscountTypeRB;
    this.shopPrdPrepTimeET = shopPrdPrepTimeET;
    this.shopPrdPriceET = shopPrdPriceET;
    this.shopPrdShowcaseSW = shopPrdShowcaseSW;
    this.shopPrdStockQtyET = shopPrdStockQtyET;
    this.shopPrdVisibleSW = shopPrdVisibleSW;
    this.shopPrdWeightET = shopPrdWeightET;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.tagsNotEmptyContainer = tagsNotEmptyContainer;
  }

  /**
   * Returns exactly the view that was passed to bind, or that inflate produced.
   */
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /** Inflate a new view hierarchy from the specified xml resource. */
  @NonNull
  public static ShopEditProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root is inflated without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws {@link
   * NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
   */
  @NonNull
  public static ShopEditProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but with attachToRoot false, so the parent supplies layout
    // parameters for the root while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.shop_edit_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child view is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  /** Binds the given {@code View} to a new instance of {@code ShopEditProductFragmentBinding}. */
  @NonNull
  public static ShopEditProductFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup; when a lookup fails, the break leaves id on the
    // missing view, which the code after the block turns into a name for the error message.
    int id;
    // Every break jumps past the return straight to the shared error path, and the block cannot
    // end normally because its last statement is a return.
    missingId: {
      id = R.id.emptyTag;
      // findChildViewById searches beneath rootView, not the root itself. Its generic result is
      // cast to the declared type at this assignment, so a view of some other class with this ID
      // throws ClassCastException here instead of the missing-ID error.
      AppCompatTextView emptyTag = ViewBindings.findChildViewById(rootView, id);
      if (emptyTag == null) {
        break missingId;
      }

      // Lookups run in a fixed order and only the first failure is reported. Example: if emptyTag
      // is found but both shopCatTV and tags are absent, the break happens here with id =
      // R.id.shopCatTV, so the message names shopCatTV and never tags.
      id = R.id.shopCatTV;
      AppCompatTextView shopCatTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCatTV == null) {
        break missingId;
      }

      id = R.id.shopPrdAmountDiscountTypeRB;
      AppCompatRadioButton shopPrdAmountDiscountTypeRB = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdAmountDiscountTypeRB == null) {
        break missingId;
      }

      id = R.id.shopPrdAvatarFL;
      FrameLayout shopPrdAvatarFL = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdAvatarFL == null) {
        break missingId;
      }

      id = R.id.shopPrdCamIV;
      AppCompatImageView shopPrdCamIV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdCamIV == null) {
        break missingId;
      }

      id = R.id.shopPrdCurrencyTV;
      AppCompatTextView shopPrdCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPrdDescET;
      AppCompatEditText shopPrdDescET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDescET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountCurrencyTV;
      AppCompatTextView shopPrdDiscountCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountLL;
      LinearLayout shopPrdDiscountLL = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountLL == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountPercentET;
      AppCompatEditText shopPrdDiscountPercentET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountPercentET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountPriceET;
      AppCompatEditText shopPrdDiscountPriceET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountPriceET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountSW;
      SwitchCompat shopPrdDiscountSW = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountSW == null) {
        break missingId;
      }

      id = R.id.shopPrdFinalPriceTV;
      AppCompatTextView shopPrdFinalPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdFinalPriceTV == null) {
        break missingId;
      }

      id = R.id.shopPrdImageRV;
      // Same unchecked cast as the other lookups, here to DragListView; the layout view with this
      // ID must be of that class.
      DragListView shopPrdImageRV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdImageRV == null) {
        break missingId;
      }

      id = R.id.shopPrdImgCV;
      MaterialCardView shopPrdImgCV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdImgCV == null) {
        break missingId;
      }

      id = R.id.shopPrdImgIV;
      AppCompatImageView shopPrdImgIV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdImgIV == null) {
        break missingId;
      }

      id = R.id.shopPrdNameET;
      AppCompatEditText shopPrdNameET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdNameET == null) {
        break missingId;
      }

      id = R.id.shopPrdPercentDiscountTypeRB;
      AppCompatRadioButton shopPrdPercentDiscountTypeRB = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdPercentDiscountTypeRB == null) {
        break missingId;
      }

      id = R.id.shopPrdPrepTimeET;
      AppCompatEditText shopPrdPrepTimeET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdPrepTimeET == null) {
        break missingId;
      }

      id = R.id.shopPrdPriceET;
      AppCompatEditText shopPrdPriceET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdPriceET == null) {
        break missingId;
      }

      id = R.id.shopPrdShowcaseSW;
      SwitchCompat shopPrdShowcaseSW = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdShowcaseSW == null) {
        break missingId;
      }

      id = R.id.shopPrdStockQtyET;
      AppCompatEditText shopPrdStockQtyET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdStockQtyET == null) {
        break missingId;
      }

      id = R.id.shopPrdVisibleSW;
      SwitchCompat shopPrdVisibleSW = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdVisibleSW == null) {
        break missingId;
      }

      id = R.id.shopPrdWeightET;
      AppCompatEditText shopPrdWeightET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdWeightET == null) {
        break missingId;
      }

      id = R.id.tags;
      // Unlike shopPrdImageRV, this field is bound as a plain RecyclerView.
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsNotEmptyContainer;
      LinearLayout tagsNotEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsNotEmptyContainer == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast of rootView to NestedScrollView
      // happens here, after the lookups, so a root of another class throws ClassCastException only
      // once every child has been found.
      return new ShopEditProductFragmentBinding((NestedScrollView) rootView, emptyTag, shopCatTV,
          shopPrdAmountDiscountTypeRB, shopPrdAvatarFL, shopPrdCamIV, shopPrdCurrencyTV,
          shopPrdDescET, shopPrdDiscountCurrencyTV, shopPrdDiscountLL, shopPrdDiscountPercentET,
          shopPrdDiscountPriceET, shopPrdDiscountSW, shopPrdFinalPriceTV, shopPrdImageRV,
          shopPrdImgCV, shopPrdImgIV, shopPrdNameET, shopPrdPercentDiscountTypeRB, shopPrdPrepTimeET,
          shopPrdPriceET, shopPrdShowcaseSW, shopPrdStockQtyET, shopPrdVisibleSW, shopPrdWeightET,
          tags, tagsContainer, tagsNotEmptyContainer);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name, so
    // the message shows the ID's entry name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that wants to handle a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
