/*
 * Binds the wallet voucher detail fragment layout: a ConstraintLayout root holding fourteen
 * required views. These are ten AppCompatTextViews, a LinearLayout, an AppCompatImageView, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads inflate that layout and pass the
 * root to bind. bind resolves the fourteen ids one by one in alphabetical order of field name and
 * returns a fully populated binding only if every one is present. The first absent id ends the
 * search and is reported by name in a NullPointerException, so callers never see a binding with a
 * missing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletVoucherDetailFragmentBinding implements ViewBinding {
  /**
   * The fragment's root ConstraintLayout; private and handed out only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView voucherDetailAccountNumberTV;

  @NonNull
  public final AppCompatTextView voucherDetailAmountTV;

  @NonNull
  public final AppCompatTextView voucherDetailCeilingPaymentTV;

  @NonNull
  public final AppCompatTextView voucherDetailConsumptionCountTV;

  @NonNull
  public final AppCompatTextView voucherDetailDescriptionTV;

  @NonNull
  public final AppCompatTextView voucherDetailExpireTV;

  @NonNull
  public final LinearLayout voucherDetailLL;

  @NonNull
  public final AppCompatTextView voucherDetailNameTV;

  @NonNull
  public final AppCompatTextView voucherDetailNumberTV;

  @NonNull
  public final AppCompatImageView voucherDetailQrIV;

  @NonNull
  public final AppCompatTextView voucherDetailStateTV;

  @NonNull
  public final AppCompatTextView voucherDetailTransactionsEmptyTV;

  @NonNull
  public final RecyclerView voucherDetailTransactionsRV;

  @NonNull
  public final SwipeRefreshLayout voucherDetailTransactionsSR;

  /**
   * Receives the fourteen views already checked by bind, in the same order as the fields, and
   * stores them as-is. Adding a view to the layout means adding a parameter here, a field, and a
   * lookup in bind.
   */
  private WalletVoucherDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView voucherDetailAccountNumberTV,
      @NonNull AppCompatTextView voucherDetailAmountTV,
      @NonNull AppCompatTextView voucherDetailCeilingPaymentTV,
      @NonNull AppCompatTextView voucherDetailConsumptionCountTV,
      @NonNull AppCompatTextView voucherDetailDescriptionTV,
      @NonNull AppCompatTextView voucherDetailExpireTV, @NonNull LinearLayout voucherDetailLL,
      @NonNull AppCompatTextView voucherDetailNameTV,
      @NonNull AppCompatTextView voucherDetailNumberTV,
      @NonNull AppCompatImageView voucherDetailQrIV, @NonNull AppCompatTextView voucherDetailStateTV,
      @NonNull AppCompatTextView voucherDetailTransactionsEmptyTV,
      @NonNull RecyclerView voucherDetailTransactionsRV,
      @NonNull SwipeRefreshLayout voucherDetailTransactionsSR) {
    this.rootView = rootView;
    this.voucherDetailAccountNumberTV = voucherDetailAccountNumberTV;
    this.voucherDetailAmountTV = voucherDetailAmountTV;
    this.voucherDetailCeilingPaymentTV = voucherDetailCeilingPaymentTV;
    this.voucherDetailConsumptionCountTV = voucherDetailConsumptionCountTV;
    this.voucherDetailDescriptionTV = voucherDetailDescriptionTV;
    this.voucherDetailExpireTV = voucherDetailExpireTV;
    this.voucherDetailLL = voucherDetailLL;
    this.voucherDetailNameTV = voucherDetailNameTV;
    this.voucherDetailNumberTV = voucherDetailNumberTV;
    this.voucherDetailQrIV = voucherDetailQrIV;
    this.voucherDetailStateTV = voucherDetailStateTV;
    this.voucherDetailTransactionsEmptyTV = voucherDetailTransactionsEmptyTV;
    this.voucherDetailTransactionsRV = voucherDetailTransactionsRV;
    this.voucherDetailTransactionsSR = voucherDetailTransactionsSR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletVoucherDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent for the root's layout params, and the caller attaches
    // getRoot itself, for example by returning it as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletVoucherDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent,
    // which keeps the ConstraintLayout cast in bind valid. Attaching happens through addView only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.wallet_voucher_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletVoucherDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.voucherDetailAccountNumberTV;
      // Each assignment casts the generic result to the declared type, so an id found on a view of
      // an unrelated class throws ClassCastException rather than reaching the break.
      AppCompatTextView voucherDetailAccountNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailAccountNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailAmountTV;
      AppCompatTextView voucherDetailAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailAmountTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailCeilingPaymentTV;
      AppCompatTextView voucherDetailCeilingPaymentTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailCeilingPaymentTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailConsumptionCountTV;
      AppCompatTextView voucherDetailConsumptionCountTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailConsumptionCountTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailDescriptionTV;
      AppCompatTextView voucherDetailDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailDescriptionTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailExpireTV;
      AppCompatTextView voucherDetailExpireTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailExpireTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailLL;
      // Unlike the text views around it, this lookup expects a LinearLayout; the same null check
      // applies.
      LinearLayout voucherDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailLL == null) {
        break missingId;
      }

      id = R.id.voucherDetailNameTV;
      AppCompatTextView voucherDetailNameTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailNameTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailNumberTV;
      AppCompatTextView voucherDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailQrIV;
      // Expects an AppCompatImageView; a view of an unrelated class under this id fails at this
      // assignment.
      AppCompatImageView voucherDetailQrIV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailQrIV == null) {
        break missingId;
      }

      id = R.id.voucherDetailStateTV;
      AppCompatTextView voucherDetailStateTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailStateTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailTransactionsEmptyTV;
      AppCompatTextView voucherDetailTransactionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTransactionsEmptyTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailTransactionsRV;
      RecyclerView voucherDetailTransactionsRV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTransactionsRV == null) {
        break missingId;
      }

      id = R.id.voucherDetailTransactionsSR;
      // Last of the fourteen checks; reaching past it means every view was found and the
      // constructor call below runs.
      SwipeRefreshLayout voucherDetailTransactionsSR = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTransactionsSR == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of any other class throws
      // ClassCastException even though all fourteen children were found.
      return new WalletVoucherDetailFragmentBinding((ConstraintLayout) rootView,
          voucherDetailAccountNumberTV, voucherDetailAmountTV, voucherDetailCeilingPaymentTV,
          voucherDetailConsumptionCountTV, voucherDetailDescriptionTV, voucherDetailExpireTV,
          voucherDetailLL, voucherDetailNameTV, voucherDetailNumberTV, voucherDetailQrIV,
          voucherDetailStateTV, voucherDetailTransactionsEmptyTV, voucherDetailTransactionsRV,
          voucherDetailTransactionsSR);
    }
    // Example: if the first six views are found but voucherDetailLL is absent, id is
    // R.id.voucherDetailLL when the block is left. The seven later ids are not checked, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
