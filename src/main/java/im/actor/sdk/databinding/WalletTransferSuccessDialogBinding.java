/*
 * Binds the wallet transfer success dialog layout: a LinearLayout root holding five
 * AppCompatTextViews. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves the five ids one after another in a fixed order and constructs the binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class WalletTransferSuccessDialogBinding implements ViewBinding {
  /**
   * The dialog's LinearLayout root, returned by getRoot; kept private so callers cannot swap it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletSuccessDialogAmountTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogDateTimeTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogDescTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogSkipTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogTransactionTV;

  /**
   * Private so that every instance passes through bind's checks; it stores the views without
   * validating them again.
   */
  private WalletTransferSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView walletSuccessDialogAmountTV,
      @NonNull AppCompatTextView walletSuccessDialogDateTimeTV,
      @NonNull AppCompatTextView walletSuccessDialogDescTV,
      @NonNull AppCompatTextView walletSuccessDialogSkipTV,
      @NonNull AppCompatTextView walletSuccessDialogTransactionTV) {
    this.rootView = rootView;
    this.walletSuccessDialogAmountTV = walletSuccessDialogAmountTV;
    this.walletSuccessDialogDateTimeTV = walletSuccessDialogDateTimeTV;
    this.walletSuccessDialogDescTV = walletSuccessDialogDescTV;
    this.walletSuccessDialogSkipTV = walletSuccessDialogSkipTV;
    this.walletSuccessDialogTransactionTV = walletSuccessDialogTransactionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransferSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, which suits handing getRoot to a dialog as its content view; no container
    // lends it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransferSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own LinearLayout, which the cast in
    // bind depends on. Attaching is left to addView, and attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.wallet_transfer_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransferSuccessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.walletSuccessDialogAmountTV;
      // Lookup order decides which id the exception reports when several views are absent: here
      // the amount view is checked first.
      AppCompatTextView walletSuccessDialogAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogAmountTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogDateTimeTV;
      AppCompatTextView walletSuccessDialogDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogDateTimeTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogDescTV;
      AppCompatTextView walletSuccessDialogDescTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogDescTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogSkipTV;
      AppCompatTextView walletSuccessDialogSkipTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogSkipTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogTransactionTV;
      AppCompatTextView walletSuccessDialogTransactionTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogTransactionTV == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind accepts only a LinearLayout root; any other root class
      // throws ClassCastException after the lookups succeed.
      return new WalletTransferSuccessDialogBinding((LinearLayout) rootView,
          walletSuccessDialogAmountTV, walletSuccessDialogDateTimeTV, walletSuccessDialogDescTV,
          walletSuccessDialogSkipTV, walletSuccessDialogTransactionTV);
    }
    // Example: if only walletSuccessDialogSkipTV is absent, the first three checks pass and id is
    // left at R.id.walletSuccessDialogSkipTV. The transaction view is never looked up, and
    // getResourceName turns that id into the name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
