/*
 * Binds one wallet transaction item layout: a MaterialCardView root holding seven
 * AppCompatTextViews. Either inflate overload inflates the item layout and hands its root to bind.
 * bind finds each text view by id in alphabetical order of field name and builds the binding only
 * once all seven are present. A missing view stops the lookup there and raises a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class WalletTransactionsItemBinding implements ViewBinding {
  /**
   * The card itself; exposed only through getRoot, not as a public field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView walletTransactionItemAmountTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemCurrencyTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemDateTimeTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemDescTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemIdTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemStateTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemTypeTV;

  /**
   * Only bind calls this, after all seven lookups succeeded, so every argument arrives non-null
   * and the constructor just stores them.
   */
  private WalletTransactionsItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView walletTransactionItemAmountTV,
      @NonNull AppCompatTextView walletTransactionItemCurrencyTV,
      @NonNull AppCompatTextView walletTransactionItemDateTimeTV,
      @NonNull AppCompatTextView walletTransactionItemDescTV,
      @NonNull AppCompatTextView walletTransactionItemIdTV,
      @NonNull AppCompatTextView walletTransactionItemStateTV,
      @NonNull AppCompatTextView walletTransactionItemTypeTV) {
    this.rootView = rootView;
    this.walletTransactionItemAmountTV = walletTransactionItemAmountTV;
    this.walletTransactionItemCurrencyTV = walletTransactionItemCurrencyTV;
    this.walletTransactionItemDateTimeTV = walletTransactionItemDateTimeTV;
    this.walletTransactionItemDescTV = walletTransactionItemDescTV;
    this.walletTransactionItemIdTV = walletTransactionItemIdTV;
    this.walletTransactionItemStateTV = walletTransactionItemStateTV;
    this.walletTransactionItemTypeTV = walletTransactionItemTypeTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card gets no layout params from a container; the caller supplies
    // them when it adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself, which bind needs; the parent,
    // if given, still provides layout params. Passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.wallet_transactions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.walletTransactionItemAmountTV;
      // The generic result is cast to AppCompatTextView by this assignment, so an id that names a
      // view of an unrelated class throws ClassCastException instead of breaking out.
      AppCompatTextView walletTransactionItemAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemAmountTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemCurrencyTV;
      AppCompatTextView walletTransactionItemCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemDateTimeTV;
      AppCompatTextView walletTransactionItemDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemDateTimeTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemDescTV;
      AppCompatTextView walletTransactionItemDescTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemDescTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemIdTV;
      AppCompatTextView walletTransactionItemIdTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemIdTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemStateTV;
      AppCompatTextView walletTransactionItemStateTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemStateTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemTypeTV;
      AppCompatTextView walletTransactionItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemTypeTV == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; a root of another class throws
      // ClassCastException even when all seven text views exist.
      return new WalletTransactionsItemBinding((MaterialCardView) rootView,
          walletTransactionItemAmountTV, walletTransactionItemCurrencyTV,
          walletTransactionItemDateTimeTV, walletTransactionItemDescTV, walletTransactionItemIdTV,
          walletTransactionItemStateTV, walletTransactionItemTypeTV);
    }
    // Example: with the amount, currency and date-time views found but walletTransactionItemDescTV
    // absent, id is R.id.walletTransactionItemDescTV here. The id, state and type views are never
    // searched for, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
