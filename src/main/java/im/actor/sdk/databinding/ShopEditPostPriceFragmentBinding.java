/*
 * Builds an object that holds typed references to the views of the shop_edit_post_price_fragment
 * layout, so callers can reach each view without looking it up again. A caller either uses one of
 * the inflate overloads, which inflate the layout and then pass the root to bind, or calls bind on
 * a view tree it already has. bind looks up each required id in a fixed order and stops at the
 * first one it cannot find, throwing an exception that names that id. Only when every lookup
 * succeeds does bind call the private constructor, which stores each view in a final field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Instances come only from bind, because the constructor is private, so a caller never holds a
 * binding with a view missing.
 */
public final class ShopEditPostPriceFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * None of the view fields can be null. bind returns only after every lookup has found its view,
   * and the fields are final, so a binding keeps the same views for its whole life.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final MaterialCheckBox shopEditPostPriceAboveWeightCB;

  @NonNull
  public final AppCompatImageView shopEditPostPriceAddIV;

  @NonNull
  public final AppCompatImageView shopEditPostPriceCancelEditIV;

  @NonNull
  public final AppCompatImageView shopEditPostPriceCancelIV;

  @NonNull
  public final DecimalEditText shopEditPostPriceDET;

  @NonNull
  public final View shopEditPostPriceDividerV;

  @NonNull
  public final AppCompatImageView shopEditPostPriceDoneIV;

  @NonNull
  public final DecimalEditText shopEditPostPriceFromDET;

  @NonNull
  public final View shopEditPostPriceFromDividerV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceFromTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceFromUnitTV;

  @NonNull
  public final RecyclerView shopEditPostPriceRV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceTV;

  @NonNull
  public final AppCompatEditText shopEditPostPriceTitleET;

  @NonNull
  public final DecimalEditText shopEditPostPriceToDET;

  @NonNull
  public final View shopEditPostPriceToDividerV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceToTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceToUnitTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceUnitTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceWeightRangeTV;

  /**
   * Each parameter is assigned to the field of the same name. Adding a view to the binding means
   * adding a field, a parameter, an assignment here and a lookup in bind, with the arguments in
   * matching order.
   */
  private ShopEditPostPriceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull MaterialCheckBox shopEditPostPriceAboveWeightCB,
      @NonNull AppCompatImageView shopEditPostPriceAddIV,
      @NonNull AppCompatImageView shopEditPostPriceCancelEditIV,
      @NonNull AppCompatImageView shopEditPostPriceCancelIV,
      @NonNull DecimalEditText shopEditPostPriceDET, @NonNull View shopEditPostPriceDividerV,
      @NonNull AppCompatImageView shopEditPostPriceDoneIV,
      @NonNull DecimalEditText shopEditPostPriceFromDET, @NonNull View shopEditPostPriceFromDividerV,
      @NonNull AppCompatTextView shopEditPostPriceFromTV,
      @NonNull AppCompatTextView shopEditPostPriceFromUnitTV, @NonNull RecyclerView shopEditPostPriceRV,
      @NonNull AppCompatTextView shopEditPostPriceTV,
      @NonNull AppCompatEditText shopEditPostPriceTitleET,
      @NonNull DecimalEditText shopEditPostPriceToDET, @NonNull View shopEditPostPriceToDividerV,
      @NonNull AppCompatTextView shopEditPostPriceToTV,
      @NonNull AppCompatTextView shopEditPostPriceToUnitTV,
      @NonNull AppCompatTextView shopEditPostPriceUnitTV,
      @NonNull AppCompatTextView shopEditPostPriceWeightRangeTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.shopEditPostPriceAboveWeightCB = shopEditPostPriceAboveWeightCB;
    this.shopEditPostPriceAddIV = shopEditPostPriceAddIV;
    this.shopEditPostPriceCancelEditIV = shopEditPostPriceCancelEditIV;
    this.shopEditPostPriceCancelIV = shopEditPostPriceCancelIV;
    this.shopEditPostPriceDET = shopEditPostPriceDET;
    this.shopEditPostPriceDividerV = shopEditPostPriceDividerV;
    this.shopEditPostPriceDoneIV = shopEditPostPriceDoneIV;
    this.shopEditPostPriceFromDET = shopEditPostPriceFromDET;
    this.shopEditPostPriceFromDividerV = shopEditPostPriceFromDividerV;
    this.shopEditPostPriceFromTV = shopEditPostPriceFromTV;
    this.shopEditPostPriceFromUnitTV = shopEditPostPriceFromUnitTV;
    this.shopEditPostPriceRV = shopEditPostPriceRV;
    this.shopEditPostPriceTV = shopEditPostPriceTV;
    this.shopEditPostPriceTitleET = shopEditPostPriceTitleET;
    this.shopEditPostPriceToDET = shopEditPostPriceToDET;
    this.shopEditPostPriceToDividerV = shopEditPostPriceToDividerV;
    this.shopEditPostPriceToTV = shopEditPostPriceToTV;
    this.shopEditPostPriceToUnitTV = shopEditPostPriceToUnitTV;
    this.shopEditPostPriceUnitTV = shopEditPostPriceUnitTV;
    this.shopEditPostPriceWeightRangeTV = shopEditPostPriceWeightRangeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was handed to bind, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ShopEditPostPriceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEditPostPriceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With true, LayoutInflater.inflate returns
    // the parent instead of the inflated root, and bind would then search the wrong tree. The
    // parent is still passed so that it can supply layout parameters for the root.
    View root = inflater.inflate(R.layout.shop_edit_post_price_fragment, parent, false);
    // If attachToParent is true and parent is null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEditPostPriceFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. After a break it still names the view that was not
    // found, and the code after the block uses it for the message.
    int id;
    // A break from anywhere inside this labeled block skips the return at its end and falls
    // through to the throw below.
    missingId: {
      id = R.id.bottomSheetHandle;
      // The found view is assigned to its declared type with no check. If a view of another class
      // carries this id, this assignment throws ClassCastException instead of reporting a missing
      // id.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceAboveWeightCB;
      MaterialCheckBox shopEditPostPriceAboveWeightCB = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceAboveWeightCB == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceAddIV;
      AppCompatImageView shopEditPostPriceAddIV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceAddIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceCancelEditIV;
      AppCompatImageView shopEditPostPriceCancelEditIV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceCancelEditIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceCancelIV;
      AppCompatImageView shopEditPostPriceCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceCancelIV == null) {
        break missingId;
      }

      // Worked case: if the layout has no view with this id, id still equals
      // R.id.shopEditPostPriceDET when the break runs. Every later lookup is skipped, and the
      // exception message becomes "Missing required view with ID: " followed by the resource name
      // in package:id/shopEditPostPriceDET form.
      id = R.id.shopEditPostPriceDET;
      DecimalEditText shopEditPostPriceDET = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceDET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceDividerV;
      View shopEditPostPriceDividerV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceDividerV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceDoneIV;
      AppCompatImageView shopEditPostPriceDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceDoneIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromDET;
      DecimalEditText shopEditPostPriceFromDET = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceFromDET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromDividerV;
      View shopEditPostPriceFromDividerV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceFromDividerV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromTV;
      AppCompatTextView shopEditPostPriceFromTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceFromTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromUnitTV;
      AppCompatTextView shopEditPostPriceFromUnitTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceFromUnitTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceRV;
      RecyclerView shopEditPostPriceRV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceRV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceTV;
      AppCompatTextView shopEditPostPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceTitleET;
      AppCompatEditText shopEditPostPriceTitleET = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceTitleET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToDET;
      DecimalEditText shopEditPostPriceToDET = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceToDET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToDividerV;
      View shopEditPostPriceToDividerV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceToDividerV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToTV;
      AppCompatTextView shopEditPostPriceToTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceToTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToUnitTV;
      AppCompatTextView shopEditPostPriceToUnitTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceToUnitTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceUnitTV;
      AppCompatTextView shopEditPostPriceUnitTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceUnitTV == null) {
        break missingId;
      }

      // This is the last lookup. Because the checks run in this order, only the first absent id in
      // the sequence is reported when several views are missing.
      id = R.id.shopEditPostPriceWeightRangeTV;
      AppCompatTextView shopEditPostPriceWeightRangeTV = ViewBindings.findChildViewById(rootView, id);
      if (shopEditPostPriceWeightRangeTV == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast is where a root of a type other
      // than LinearLayout fails.
      return new ShopEditPostPriceFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, shopEditPostPriceAboveWeightCB, shopEditPostPriceAddIV,
          shopEditPostPriceCancelEditIV, shopEditPostPriceCancelIV, shopEditPostPriceDET,
          shopEditPostPriceDividerV, shopEditPostPriceDoneIV, shopEditPostPriceFromDET,
          shopEditPostPriceFromDividerV, shopEditPostPriceFromTV, shopEditPostPriceFromUnitTV,
          shopEditPostPriceRV, shopEditPostPriceTV, shopEditPostPriceTitleET, shopEditPostPriceToDET,
          shopEditPostPriceToDividerV, shopEditPostPriceToTV, shopEditPostPriceToUnitTV,
          shopEditPostPriceUnitTV, shopEditPostPriceWeightRangeTV);
    }
    // Reached only through a break, so id is the first id that could not be found. getResourceName
    // turns it into a readable name, and it throws Resources.NotFoundException if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding that lacks
    // one of its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
