/*
 * Looks up the widgets of the shop_delivery_setting_fragment layout once and keeps each one in a
 * typed final field, so callers reach spinners, check boxes, text views, a decimal input and a
 * RecyclerView without their own lookups. Either inflate overload inflates the layout and passes
 * its root to bind. bind resolves all 26 views by id in a fixed order and stops at the first one
 * it cannot find; when all 26 are found it hands them to the private constructor. The finished
 * object exposes the root ScrollView through getRoot, and none of its references change after
 * construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Instances come only from bind, because the constructor is private, so a caller never receives a
 * binding in which any field is null.
 */
public final class ShopDeliverySettingFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind was given, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields follow the alphabetical order of their id names, which is also the order
   * bind checks them in and the order of the constructor's parameters.
   */
  @NonNull
  public final AppCompatSpinner shopCitySP;

  @NonNull
  public final MaterialCheckBox shopCourierDeliveryCB;

  @NonNull
  public final ConstraintLayout shopCourierDeliveryContainerCL;

  @NonNull
  public final MaterialCheckBox shopCourierDeliveryPayAfterCB;

  @NonNull
  public final ConstraintLayout shopCourierDeliveryPayAfterContainerCL;

  @NonNull
  public final AppCompatTextView shopCourierDeliveryPayAfterTV;

  @NonNull
  public final AppCompatTextView shopCourierDeliveryTV;

  @NonNull
  public final LinearLayout shopCourierShippingCostContainerLL;

  /**
   * Typed as the project's DecimalEditText rather than a platform widget, so the lookup in bind
   * yields that type directly and callers need no cast to use its methods.
   */
  @NonNull
  public final DecimalEditText shopCourierShippingCostDET;

  @NonNull
  public final AppCompatTextView shopCourierShippingCostTV;

  @NonNull
  public final AppCompatTextView shopDeliveryCurrencyTV;

  @NonNull
  public final LinearLayout shopDeliveryShippingCostsContainerLL;

  @NonNull
  public final MaterialCheckBox shopInStoreDeliveryCB;

  @NonNull
  public final ConstraintLayout shopInStoreDeliveryContainerCL;

  @NonNull
  public final AppCompatTextView shopInStoreDeliveryTV;

  @NonNull
  public final MaterialCheckBox shopPostDeliveryCB;

  @NonNull
  public final ConstraintLayout shopPostDeliveryContainerCL;

  @NonNull
  public final MaterialCheckBox shopPostDeliveryPayAfterCB;

  @NonNull
  public final ConstraintLayout shopPostDeliveryPayAfterContainerCL;

  @NonNull
  public final AppCompatTextView shopPostDeliveryPayAfterTV;

  @NonNull
  public final AppCompatTextView shopPostDeliveryTV;

  @NonNull
  public final LinearLayout shopPostShippingCostContainerLL;

  @NonNull
  public final AppCompatImageView shopPostShippingCostIV;

  @NonNull
  public final AppCompatTextView shopPostShippingCostTV;

  @NonNull
  public final AppCompatSpinner shopProvinceSP;

  /**
   * Only the reference is stored here; nothing in this class sets an adapter or layout manager,
   * and a RecyclerView shows no items until both are set.
   */
  @NonNull
  public final RecyclerView shopShippingCostRV;

  /**
   * Many parameters share a type, for example eight AppCompatTextView and five MaterialCheckBox,
   * so swapping two of them in the call from bind would still compile yet wire a field to the
   * wrong widget; the argument order there must match this list exactly.
   */
  private ShopDeliverySettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatSpinner shopCitySP, @NonNull MaterialCheckBox shopCourierDeliveryCB,
      @NonNull ConstraintLayout shopCourierDeliveryContainerCL,
      @NonNull MaterialCheckBox shopCourierDeliveryPayAfterCB,
      @NonNull ConstraintLayout shopCourierDeliveryPayAfterContainerCL,
      @NonNull AppCompatTextView shopCourierDeliveryPayAfterTV,
      @NonNull AppCompatTextView shopCourierDeliveryTV,
      @NonNull LinearLayout shopCourierShippingCostContainerLL,
      @NonNull DecimalEditText shopCourierShippingCostDET,
      @NonNull AppCompatTextView shopCourierShippingCostTV,
      @NonNull AppCompatTextView shopDeliveryCurrencyTV,
      @NonNull LinearLayout shopDeliveryShippingCostsContainerLL,
      @NonNull MaterialCheckBox shopInStoreDeliveryCB,
      @NonNull ConstraintLayout shopInStoreDeliveryContainerCL,
      @NonNull AppCompatTextView shopInStoreDeliveryTV,
      @NonNull MaterialCheckBox shopPostDeliveryCB,
      @NonNull ConstraintLayout shopPostDeliveryContainerCL,
      @NonNull MaterialCheckBox shopPostDeliveryPayAfterCB,
      @NonNull ConstraintLayout shopPostDeliveryPayAfterContainerCL,
      @NonNull AppCompatTextView shopPostDeliveryPayAfterTV,
      @NonNull AppCompatTextView shopPostDeliveryTV,
      @NonNull LinearLayout shopPostShippingCostContainerLL,
      @NonNull AppCompatImageView shopPostShippingCostIV,
      @NonNull AppCompatTextView shopPostShippingCostTV, @NonNull AppCompatSpinner shopProvinceSP,
      @NonNull RecyclerView shopShippingCostRV) {
    // No null checks are done here because bind only reaches this call after every lookup has
    // returned a view.
    this.rootView = rootView;
    this.shopCitySP = shopCitySP;
    this.shopCourierDeliveryCB = shopCourierDeliveryCB;
    this.shopCourierDeliveryContainerCL = shopCourierDeliveryContainerCL;
    this.shopCourierDeliveryPayAfterCB = shopCourierDeliveryPayAfterCB;
    this.shopCourierDeliveryPayAfterContainerCL = shopCourierDeliveryPayAfterContainerCL;
    this.shopCourierDeliveryPayAfterTV = shopCourierDeliveryPayAfterTV;
    this.shopCourierDeliveryTV = shopCourierDeliveryTV;
    this.shopCourierShippingCostContainerLL = shopCourierShippingCostContainerLL;
    this.shopCourierShippingCostDET = shopCourierShippingCostDET;
    this.shopCourierShippingCostTV = shopCourierShippingCostTV;
    this.shopDeliveryCurrencyTV = shopDeliveryCurrencyTV;
    this.shopDeliveryShippingCostsContainerLL = shopDeliveryShippingCostsContainerLL;
    this.shopInStoreDeliveryCB = shopInStoreDeliveryCB;
    this.shopInStoreDeliveryContainerCL = shopInStoreDeliveryContainerCL;
    this.shopInStoreDeliveryTV = shopInStoreDeliveryTV;
    this.shopPostDeliveryCB = shopPostDeliveryCB;
    this.shopPostDeliveryContainerCL = shopPostDeliveryContainerCL;
    this.shopPostDeliveryPayAfterCB = shopPostDeliveryPayAfterCB;
    this.shopPostDeliveryPayAfterContainerCL = shopPostDeliveryPayAfterContainerCL;
    this.shopPostDeliveryPayAfterTV = shopPostDeliveryPayAfterTV;
    this.shopPostDeliveryTV = shopPostDeliveryTV;
    this.shopPostShippingCostContainerLL = shopPostShippingCostContainerLL;
    this.shopPostShippingCostIV = shopPostShippingCostIV;
    this.shopPostShippingCostTV = shopPostShippingCostTV;
    this.shopProvinceSP = shopProvinceSP;
    this.shopShippingCostRV = shopShippingCostRV;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ScrollView, so callers get the
   * scroll container without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly
   * below; with false, parent may be null and is only used while inflating.
   */
  @NonNull
  public static ShopDeliverySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater build layout params from parent,
    // while the explicit addView below keeps the returned root equal to the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.shop_delivery_setting_fragment, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent with the layout params produced during
      // inflation.
      parent.addView(root);
    }
    // Any failure in bind, such as a missing id, surfaces from here as well, after the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one shared exit for every failed lookup: each break jumps past the
    // return to the error code, and id still holds the id that was being searched for.
    missingId: {
      // id is assigned before each lookup so that, on a break, the error code knows exactly which
      // view was missing.
      id = R.id.shopCitySP;
      // The lookup's result is cast to the declared type of the local variable, so a view that
      // exists but has a different class fails with a ClassCastException here instead of the
      // missing-view error.
      AppCompatSpinner shopCitySP = ViewBindings.findChildViewById(rootView, id);
      if (shopCitySP == null) {
        break missingId;
      }

      // Checks run one by one; only the first missing id is reported even if several are absent.
      // Example: if shopCitySP is found but shopCourierDeliveryCB is not, the next break leaves id
      // equal to R.id.shopCourierDeliveryCB and no further views are searched.
      id = R.id.shopCourierDeliveryCB;
      MaterialCheckBox shopCourierDeliveryCB = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryContainerCL;
      ConstraintLayout shopCourierDeliveryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterCB;
      MaterialCheckBox shopCourierDeliveryPayAfterCB = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryPayAfterCB == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterContainerCL;
      ConstraintLayout shopCourierDeliveryPayAfterContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryPayAfterContainerCL == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterTV;
      AppCompatTextView shopCourierDeliveryPayAfterTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryPayAfterTV == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryTV;
      AppCompatTextView shopCourierDeliveryTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryTV == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostContainerLL;
      LinearLayout shopCourierShippingCostContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierShippingCostContainerLL == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostDET;
      DecimalEditText shopCourierShippingCostDET = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierShippingCostDET == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostTV;
      AppCompatTextView shopCourierShippingCostTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierShippingCostTV == null) {
        break missingId;
      }

      id = R.id.shopDeliveryCurrencyTV;
      AppCompatTextView shopDeliveryCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopDeliveryCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopDeliveryShippingCostsContainerLL;
      LinearLayout shopDeliveryShippingCostsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (shopDeliveryShippingCostsContainerLL == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryCB;
      MaterialCheckBox shopInStoreDeliveryCB = ViewBindings.findChildViewById(rootView, id);
      if (shopInStoreDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryContainerCL;
      ConstraintLayout shopInStoreDeliveryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopInStoreDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryTV;
      AppCompatTextView shopInStoreDeliveryTV = ViewBindings.findChildViewById(rootView, id);
      if (shopInStoreDeliveryTV == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryCB;
      MaterialCheckBox shopPostDeliveryCB = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryContainerCL;
      ConstraintLayout shopPostDeliveryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterCB;
      MaterialCheckBox shopPostDeliveryPayAfterCB = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryPayAfterCB == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterContainerCL;
      ConstraintLayout shopPostDeliveryPayAfterContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryPayAfterContainerCL == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterTV;
      AppCompatTextView shopPostDeliveryPayAfterTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryPayAfterTV == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryTV;
      AppCompatTextView shopPostDeliveryTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryTV == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostContainerLL;
      LinearLayout shopPostShippingCostContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (shopPostShippingCostContainerLL == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostIV;
      AppCompatImageView shopPostShippingCostIV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostShippingCostIV == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostTV;
      AppCompatTextView shopPostShippingCostTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostShippingCostTV == null) {
        break missingId;
      }

      id = R.id.shopProvinceSP;
      AppCompatSpinner shopProvinceSP = ViewBindings.findChildViewById(rootView, id);
      if (shopProvinceSP == null) {
        break missingId;
      }

      // Last of the 26 lookups; reaching the return below means every field will be non-null.
      id = R.id.shopShippingCostRV;
      RecyclerView shopShippingCostRV = ViewBindings.findChildViewById(rootView, id);
      if (shopShippingCostRV == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after all lookups succeed, so a root of another type
      // still passes the id checks and then fails here with a ClassCastException.
      return new ShopDeliverySettingFragmentBinding((ScrollView) rootView, shopCitySP,
          shopCourierDeliveryCB, shopCourierDeliveryContainerCL, shopCourierDeliveryPayAfterCB,
          shopCourierDeliveryPayAfterContainerCL, shopCourierDeliveryPayAfterTV,
          shopCourierDeliveryTV, shopCourierShippingCostContainerLL, shopCourierShippingCostDET,
          shopCourierShippingCostTV, shopDeliveryCurrencyTV, shopDeliveryShippingCostsContainerLL,
          shopInStoreDeliveryCB, shopInStoreDeliveryContainerCL, shopInStoreDeliveryTV,
          shopPostDeliveryCB, shopPostDeliveryContainerCL, shopPostDeliveryPayAfterCB,
          shopPostDeliveryPayAfterContainerCL, shopPostDeliveryPayAfterTV, shopPostDeliveryTV,
          shopPostShippingCostContainerLL, shopPostShippingCostIV, shopPostShippingCostTV,
          shopProvinceSP, shopShippingCostRV);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message names the view, for example ending in id/shopCourierDeliveryCB in the case traced
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // catching this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
