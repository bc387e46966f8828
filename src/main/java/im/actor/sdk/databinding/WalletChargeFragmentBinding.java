/*
 * Binds the wallet_charge_fragment layout, whose root is a ScrollView, to nine children: five
 * MaterialButtons, a DecimalEditText from this SDK's util package and three AppCompatTextViews.
 * The inflate overloads create the tree and defer to bind. bind resolves all nine children by id
 * in field order and either returns a binding whose fields are all non-null or throws with the
 * name of the first id not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * The root is private and exposed only through getRoot, which is typed as ScrollView so callers
 * need no cast.
 */
public final class WalletChargeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields are in alphabetical name order, so walletAmount1000BT and walletAmount2000BT come
   * before walletAmount200BT and walletAmount500BT; the constructor and the lookups in bind follow
   * the same order.
   */
  @NonNull
  public final MaterialButton walletAmount1000BT;

  @NonNull
  public final MaterialButton walletAmount2000BT;

  @NonNull
  public final MaterialButton walletAmount200BT;

  @NonNull
  public final MaterialButton walletAmount500BT;

  /**
   * Typed as the SDK's own DecimalEditText, so the layout must use that class or a subclass of it
   * for this id.
   */
  @NonNull
  public final DecimalEditText walletChargeAmountET;

  @NonNull
  public final MaterialButton walletChargeBT;

  @NonNull
  public final AppCompatTextView walletPayQRBalanceTV;

  @NonNull
  public final AppCompatTextView walletPayQRCurrencyTV;

  @NonNull
  public final AppCompatTextView walletPayQRWalletTV;

  private WalletChargeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton walletAmount1000BT, @NonNull MaterialButton walletAmount2000BT,
      @NonNull MaterialButton walletAmount200BT, @NonNull MaterialButton walletAmount500BT,
      @NonNull DecimalEditText walletChargeAmountET, @NonNull MaterialButton walletChargeBT,
      @NonNull AppCompatTextView walletPayQRBalanceTV,
      @NonNull AppCompatTextView walletPayQRCurrencyTV,
      @NonNull AppCompatTextView walletPayQRWalletTV) {
    this.rootView = rootView;
    this.walletAmount1000BT = walletAmount1000BT;
    this.walletAmount2000BT = walletAmount2000BT;
    this.walletAmount200BT = walletAmount200BT;
    this.walletAmount500BT = walletAmount500BT;
    this.walletChargeAmountET = walletChargeAmountET;
    this.walletChargeBT = walletChargeBT;
    this.walletPayQRBalanceTV = walletPayQRBalanceTV;
    this.walletPayQRCurrencyTV = walletPayQRCurrencyTV;
    this.walletPayQRWalletTV = walletPayQRWalletTV;
  }

  /**
   * Narrows the ViewBinding return type from View to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletChargeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the inflater returns the ScrollView root that bind casts, not the
    // parent; the parent is used only for LayoutParams.
    View root = inflater.inflate(R.layout.wallet_charge_fragment, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletChargeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set just before its lookup, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.walletAmount1000BT;
      MaterialButton walletAmount1000BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount1000BT == null) {
        break missingId;
      }

      id = R.id.walletAmount2000BT;
      MaterialButton walletAmount2000BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount2000BT == null) {
        break missingId;
      }

      id = R.id.walletAmount200BT;
      MaterialButton walletAmount200BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount200BT == null) {
        break missingId;
      }

      id = R.id.walletAmount500BT;
      MaterialButton walletAmount500BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount500BT == null) {
        break missingId;
      }

      // If the view under this id is not a DecimalEditText, the assignment throws
      // ClassCastException instead of reaching the null check.
      id = R.id.walletChargeAmountET;
      DecimalEditText walletChargeAmountET = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeAmountET == null) {
        break missingId;
      }

      id = R.id.walletChargeBT;
      MaterialButton walletChargeBT = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBT == null) {
        break missingId;
      }

      id = R.id.walletPayQRBalanceTV;
      AppCompatTextView walletPayQRBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRCurrencyTV;
      AppCompatTextView walletPayQRCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRCurrencyTV == null) {
        break missingId;
      }

      // Last lookup: a miss here reports walletPayQRWalletTV even though all eight earlier views
      // were found.
      id = R.id.walletPayQRWalletTV;
      AppCompatTextView walletPayQRWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRWalletTV == null) {
        break missingId;
      }

      // Reached only when all nine views exist; throws ClassCastException if the root passed in is
      // not a ScrollView.
      return new WalletChargeFragmentBinding((ScrollView) rootView, walletAmount1000BT,
          walletAmount2000BT, walletAmount200BT, walletAmount500BT, walletChargeAmountET,
          walletChargeBT, walletPayQRBalanceTV, walletPayQRCurrencyTV, walletPayQRWalletTV);
    }
    // The thrown message ends with the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
