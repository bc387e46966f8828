/*
 * Binds the wallet transactions fragment layout: a ConstraintLayout root holding a DividerView,
 * two RecyclerViews, an AppCompatTextView and a SwipeRefreshLayout. Both inflate overloads end in
 * bind. bind looks up each child id in alphabetical order of field name. It either returns a
 * binding holding all five views or throws, naming the first one absent. Instances come only from
 * bind, so each public field is set once and is never null afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class WalletTransactionsFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as the layout's
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final RecyclerView walletTransactionFilterRV;

  @NonNull
  public final AppCompatTextView walletTransactionsEmptyTV;

  @NonNull
  public final RecyclerView walletTransactionsRV;

  @NonNull
  public final SwipeRefreshLayout walletTransactionsSR;

  private WalletTransactionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView divider, @NonNull RecyclerView walletTransactionFilterRV,
      @NonNull AppCompatTextView walletTransactionsEmptyTV,
      @NonNull RecyclerView walletTransactionsRV, @NonNull SwipeRefreshLayout walletTransactionsSR) {
    this.rootView = rootView;
    this.divider = divider;
    this.walletTransactionFilterRV = walletTransactionFilterRV;
    this.walletTransactionsEmptyTV = walletTransactionsEmptyTV;
    this.walletTransactionsRV = walletTransactionsRV;
    this.walletTransactionsSR = walletTransactionsSR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given. The parent only supplies layout params for the
    // root, and addView below does the attaching, so bind always receives the layout's own root
    // rather than the parent. attachToParent true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.wallet_transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.walletTransactionFilterRV;
      RecyclerView walletTransactionFilterRV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionFilterRV == null) {
        break missingId;
      }

      id = R.id.walletTransactionsEmptyTV;
      AppCompatTextView walletTransactionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionsEmptyTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionsRV;
      RecyclerView walletTransactionsRV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionsRV == null) {
        break missingId;
      }

      id = R.id.walletTransactionsSR;
      SwipeRefreshLayout walletTransactionsSR = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionsSR == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // even when every child id was found.
      return new WalletTransactionsFragmentBinding((ConstraintLayout) rootView, divider,
          walletTransactionFilterRV, walletTransactionsEmptyTV, walletTransactionsRV,
          walletTransactionsSR);
    }
    // Example: if the divider is found but walletTransactionFilterRV is not, id still holds
    // R.id.walletTransactionFilterRV. The message carries that id's full resource name, and the
    // three later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
