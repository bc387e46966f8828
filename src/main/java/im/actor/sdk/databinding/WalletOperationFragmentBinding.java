/*
 * Binds the views of the wallet_operation_fragment layout to typed fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. When every view is found, the private
 * constructor stores them. getRoot then returns the top ConstraintLayout, which the
 * walletOperationRootCL field also refers to.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

/**
 * Instances come only from bind, because the constructor is private, so any binding a caller holds
 * has passed every lookup.
 */
public final class WalletOperationFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts it from the view it is given, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id._walletOperationAccountDetailLL, a different id from the one behind
   * walletOperationAccountDetailLL below. The two fields refer to separate views even though their
   * names differ only in the case of the first letter.
   */
  @NonNull
  public final LinearLayout WalletOperationAccountDetailLL;

  /**
   * Found through R.id._walletOperationsRL, whose id name starts with an underscore.
   */
  @NonNull
  public final RelativeLayout WalletOperationsRL;

  @NonNull
  public final MaterialButton updateWalletBTN;

  @NonNull
  public final AppCompatTextView walletOperationAccountDetailBalanceTV;

  @NonNull
  public final LinearLayout walletOperationAccountDetailLL;

  @NonNull
  public final AppCompatTextView walletOperationAccountDetailNameTV;

  @NonNull
  public final AppCompatTextView walletOperationAccountDetailNumberTV;

  @NonNull
  public final LinearLayout walletOperationChargeLL;

  @NonNull
  public final LinearLayout walletOperationFirstRow;

  @NonNull
  public final LinearLayout walletOperationPayByScanLL;

  @NonNull
  public final LinearLayout walletOperationReceiveLL;

  /**
   * Same object as rootView: bind casts the root to fill it and does not search for a child.
   */
  @NonNull
  public final ConstraintLayout walletOperationRootCL;

  @NonNull
  public final LinearLayout walletOperationSecondRow;

  @NonNull
  public final LinearLayout walletOperationShowQRLL;

  @NonNull
  public final AppCompatImageView walletOperationSplashIV;

  @NonNull
  public final LinearLayout walletOperationTransferLL;

  @NonNull
  public final LinearLayout walletOperationWithdrawLL;

  /**
   * Only bind calls this, after all lookups succeed. Many parameters share a type, such as
   * LinearLayout, so swapping two arguments in bind's call would still compile but bind the wrong
   * views.
   */
  private WalletOperationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout WalletOperationAccountDetailLL,
      @NonNull RelativeLayout WalletOperationsRL, @NonNull MaterialButton updateWalletBTN,
      @NonNull AppCompatTextView walletOperationAccountDetailBalanceTV,
      @NonNull LinearLayout walletOperationAccountDetailLL,
      @NonNull AppCompatTextView walletOperationAccountDetailNameTV,
      @NonNull AppCompatTextView walletOperationAccountDetailNumberTV,
      @NonNull LinearLayout walletOperationChargeLL, @NonNull LinearLayout walletOperationFirstRow,
      @NonNull LinearLayout walletOperationPayByScanLL,
      @NonNull LinearLayout walletOperationReceiveLL, @NonNull ConstraintLayout walletOperationRootCL,
      @NonNull LinearLayout walletOperationSecondRow, @NonNull LinearLayout walletOperationShowQRLL,
      @NonNull AppCompatImageView walletOperationSplashIV,
      @NonNull LinearLayout walletOperationTransferLL,
      @NonNull LinearLayout walletOperationWithdrawLL) {
    this.rootView = rootView;
    this.WalletOperationAccountDetailLL = WalletOperationAccountDetailLL;
    this.WalletOperationsRL = WalletOperationsRL;
    this.updateWalletBTN = updateWalletBTN;
    this.walletOperationAccountDetailBalanceTV = walletOperationAccountDetailBalanceTV;
    this.walletOperationAccountDetailLL = walletOperationAccountDetailLL;
    this.walletOperationAccountDetailNameTV = walletOperationAccountDetailNameTV;
    this.walletOperationAccountDetailNumberTV = walletOperationAccountDetailNumberTV;
    this.walletOperationChargeLL = walletOperationChargeLL;
    this.walletOperationFirstRow = walletOperationFirstRow;
    this.walletOperationPayByScanLL = walletOperationPayByScanLL;
    this.walletOperationReceiveLL = walletOperationReceiveLL;
    this.walletOperationRootCL = walletOperationRootCL;
    this.walletOperationSecondRow = walletOperationSecondRow;
    this.walletOperationShowQRLL = walletOperationShowQRLL;
    this.walletOperationSplashIV = walletOperationSplashIV;
    this.walletOperationTransferLL = walletOperationTransferLL;
    this.walletOperationWithdrawLL = walletOperationWithdrawLL;
  }

  /**
   * Returns the narrower ConstraintLayout type allowed by ViewBinding, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result, leaving the detached root for the
   * caller to place.
   */
  @NonNull
  public static WalletOperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletOperationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params for the root.
    // Attaching is done separately by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_operation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent id. If all ids are found, rootView must be a
   * ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static WalletOperationFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed. For
      // example, if only updateWalletBTN is missing, the first two checks pass, the third breaks,
      // and the message names updateWalletBTN.
      id = R.id._walletOperationAccountDetailLL;
      LinearLayout WalletOperationAccountDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (WalletOperationAccountDetailLL == null) {
        break missingId;
      }

      id = R.id._walletOperationsRL;
      RelativeLayout WalletOperationsRL = ViewBindings.findChildViewById(rootView, id);
      if (WalletOperationsRL == null) {
        break missingId;
      }

      id = R.id.updateWalletBTN;
      MaterialButton updateWalletBTN = ViewBindings.findChildViewById(rootView, id);
      if (updateWalletBTN == null) {
        break missingId;
      }

      id = R.id.walletOperationAccountDetailBalanceTV;
      AppCompatTextView walletOperationAccountDetailBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletOperationAccountDetailLL;
      LinearLayout walletOperationAccountDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailLL == null) {
        break missingId;
      }

      id = R.id.walletOperationAccountDetailNameTV;
      AppCompatTextView walletOperationAccountDetailNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailNameTV == null) {
        break missingId;
      }

      id = R.id.walletOperationAccountDetailNumberTV;
      AppCompatTextView walletOperationAccountDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.walletOperationChargeLL;
      LinearLayout walletOperationChargeLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationChargeLL == null) {
        break missingId;
      }

      id = R.id.walletOperationFirstRow;
      LinearLayout walletOperationFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationFirstRow == null) {
        break missingId;
      }

      id = R.id.walletOperationPayByScanLL;
      LinearLayout walletOperationPayByScanLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationPayByScanLL == null) {
        break missingId;
      }

      id = R.id.walletOperationReceiveLL;
      LinearLayout walletOperationReceiveLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationReceiveLL == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only the root's children and
      // would never match the root's own id.
      ConstraintLayout walletOperationRootCL = (ConstraintLayout) rootView;

      id = R.id.walletOperationSecondRow;
      LinearLayout walletOperationSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationSecondRow == null) {
        break missingId;
      }

      id = R.id.walletOperationShowQRLL;
      LinearLayout walletOperationShowQRLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationShowQRLL == null) {
        break missingId;
      }

      id = R.id.walletOperationSplashIV;
      AppCompatImageView walletOperationSplashIV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationSplashIV == null) {
        break missingId;
      }

      id = R.id.walletOperationTransferLL;
      LinearLayout walletOperationTransferLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationTransferLL == null) {
        break missingId;
      }

      id = R.id.walletOperationWithdrawLL;
      LinearLayout walletOperationWithdrawLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationWithdrawLL == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as walletOperationRootCL.
      return new WalletOperationFragmentBinding((ConstraintLayout) rootView,
          WalletOperationAccountDetailLL, WalletOperationsRL, updateWalletBTN,
          walletOperationAccountDetailBalanceTV, walletOperationAccountDetailLL,
          walletOperationAccountDetailNameTV, walletOperationAccountDetailNumberTV,
          walletOperationChargeLL, walletOperationFirstRow, walletOperationPayByScanLL,
          walletOperationReceiveLL, walletOperationRootCL, walletOperationSecondRow,
          walletOperationShowQRLL, walletOperationSplashIV, walletOperationTransferLL,
          walletOperationWithdrawLL);
    }
    // getResourceName returns the full name in package:type/entry form, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown on purpose, not by dereferencing null, so callers see one
    // exception type for any absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
