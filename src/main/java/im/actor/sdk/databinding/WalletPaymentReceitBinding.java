/*
 * Binds the six text views of the wallet_payment_receit layout under a LinearLayout root. inflate
 * creates the tree and hands it to bind. bind finds each required text view by id and fails with
 * NullPointerException on the first that is absent, so a binding exists only when all six are
 * present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Immutable after construction: every field is final and set once from bind's lookups.
 */
public final class WalletPaymentReceitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletReceiptAmountTV;

  @NonNull
  public final AppCompatTextView walletReceiptDateTV;

  @NonNull
  public final AppCompatTextView walletReceiptDescriptionTV;

  @NonNull
  public final AppCompatTextView walletReceiptTimeTV;

  @NonNull
  public final AppCompatTextView walletReceiptTitleTV;

  @NonNull
  public final AppCompatTextView walletReceiptTrackingCodeTV;

  private WalletPaymentReceitBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView walletReceiptAmountTV,
      @NonNull AppCompatTextView walletReceiptDateTV,
      @NonNull AppCompatTextView walletReceiptDescriptionTV,
      @NonNull AppCompatTextView walletReceiptTimeTV,
      @NonNull AppCompatTextView walletReceiptTitleTV,
      @NonNull AppCompatTextView walletReceiptTrackingCodeTV) {
    this.rootView = rootView;
    this.walletReceiptAmountTV = walletReceiptAmountTV;
    this.walletReceiptDateTV = walletReceiptDateTV;
    this.walletReceiptDescriptionTV = walletReceiptDescriptionTV;
    this.walletReceiptTimeTV = walletReceiptTimeTV;
    this.walletReceiptTitleTV = walletReceiptTitleTV;
    this.walletReceiptTrackingCodeTV = walletReceiptTrackingCodeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPaymentReceitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPaymentReceitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens
    // afterwards through addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_payment_receit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout when all lookups succeed, or the cast at the return
   * throws ClassCastException.
   */
  @NonNull
  public static WalletPaymentReceitBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks stop at the first miss, so a layout missing both the date and time views reports
      // only walletReceiptDateTV, which is checked first.
      id = R.id.walletReceiptAmountTV;
      AppCompatTextView walletReceiptAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletReceiptAmountTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptDateTV;
      AppCompatTextView walletReceiptDateTV = ViewBindings.findChildViewById(rootView, id);
      if (walletReceiptDateTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptDescriptionTV;
      AppCompatTextView walletReceiptDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (walletReceiptDescriptionTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptTimeTV;
      AppCompatTextView walletReceiptTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletReceiptTimeTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptTitleTV;
      AppCompatTextView walletReceiptTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletReceiptTitleTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptTrackingCodeTV;
      AppCompatTextView walletReceiptTrackingCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletReceiptTrackingCodeTV == null) {
        break missingId;
      }

      // Reached only when all six ids resolved to non-null views.
      return new WalletPaymentReceitBinding((LinearLayout) rootView, walletReceiptAmountTV,
          walletReceiptDateTV, walletReceiptDescriptionTV, walletReceiptTimeTV,
          walletReceiptTitleTV, walletReceiptTrackingCodeTV);
    }
    // id still holds the failed lookup's value here, because every break happens right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
