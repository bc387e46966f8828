/*
 * Binds the wallet_transaction_detail_fragment layout to typed fields. The root is a
 * ConstraintLayout over sixteen children: eleven TextViews, four LinearLayouts and one
 * AppCompatImageView. Callers get an instance from either inflate method, which inflates and then
 * calls bind, or from bind on a root they already hold. bind resolves all sixteen IDs in the order
 * the constructor takes them and only then constructs the binding, so every public field is set
 * and non-null. On the first ID that is not found it throws a NullPointerException naming that ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletTransactionDetailFragmentBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot(); typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain TextView, so any TextView subclass placed at this ID passes the generic
   * lookup in bind.
   */
  @NonNull
  public final TextView transactionDetailAmountTV;

  @NonNull
  public final AppCompatImageView transactionDetailBrandIconIV;

  /**
   * One of four LinearLayout fields. bind checks only that a view with this ID exists below the
   * root and can be cast to LinearLayout, not what it contains.
   */
  @NonNull
  public final LinearLayout transactionDetailBrandLL;

  @NonNull
  public final TextView transactionDetailBrandNameTV;

  @NonNull
  public final TextView transactionDetailCurrencyTV;

  @NonNull
  public final TextView transactionDetailDateTV;

  @NonNull
  public final LinearLayout transactionDetailDescRootLL;

  @NonNull
  public final TextView transactionDetailDescTV;

  @NonNull
  public final TextView transactionDetailNumberTV;

  @NonNull
  public final LinearLayout transactionDetailPayerRootLL;

  @NonNull
  public final TextView transactionDetailPayerTV;

  @NonNull
  public final TextView transactionDetailPayerTitleTV;

  @NonNull
  public final LinearLayout transactionDetailReceiverRootLL;

  @NonNull
  public final TextView transactionDetailReceiverTV;

  @NonNull
  public final TextView transactionDetailStatusTV;

  @NonNull
  public final TextView transactionDetailTypeTV;

  /**
   * Private, so bind is the only way to build an instance, and all fields are known to be
   * non-null. The sixteen views arrive in alphabetical order of their IDs, the same order bind
   * uses to look them up.
   */
  private WalletTransactionDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView transactionDetailAmountTV,
      @NonNull AppCompatImageView transactionDetailBrandIconIV,
      @NonNull LinearLayout transactionDetailBrandLL,
      @NonNull TextView transactionDetailBrandNameTV,
      @NonNull TextView transactionDetailCurrencyTV, @NonNull TextView transactionDetailDateTV,
      @NonNull LinearLayout transactionDetailDescRootLL, @NonNull TextView transactionDetailDescTV,
      @NonNull TextView transactionDetailNumberTV,
      @NonNull LinearLayout transactionDetailPayerRootLL,
      @NonNull TextView transactionDetailPayerTV, @NonNull TextView transactionDetailPayerTitleTV,
      @NonNull LinearLayout transactionDetailReceiverRootLL,
      @NonNull TextView transactionDetailReceiverTV, @NonNull TextView transactionDetailStatusTV,
      @NonNull TextView transactionDetailTypeTV) {
    this.rootView = rootView;
    this.transactionDetailAmountTV = transactionDetailAmountTV;
    this.transactionDetailBrandIconIV = transactionDetailBrandIconIV;
    this.transactionDetailBrandLL = transactionDetailBrandLL;
    this.transactionDetailBrandNameTV = transactionDetailBrandNameTV;
    this.transactionDetailCurrencyTV = transactionDetailCurrencyTV;
    this.transactionDetailDateTV = transactionDetailDateTV;
    this.transactionDetailDescRootLL = transactionDetailDescRootLL;
    this.transactionDetailDescTV = transactionDetailDescTV;
    this.transactionDetailNumberTV = transactionDetailNumberTV;
    this.transactionDetailPayerRootLL = transactionDetailPayerRootLL;
    this.transactionDetailPayerTV = transactionDetailPayerTV;
    this.transactionDetailPayerTitleTV = transactionDetailPayerTitleTV;
    this.transactionDetailReceiverRootLL = transactionDetailReceiverRootLL;
    this.transactionDetailReceiverTV = transactionDetailReceiverTV;
    this.transactionDetailStatusTV = transactionDetailStatusTV;
    this.transactionDetailTypeTV = transactionDetailTypeTV;
  }

  /**
   * Returns the same root object that was passed to bind, narrowed to ConstraintLayout by the cast
   * there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. When attachToParent is true it
    // must be non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.wallet_transaction_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that failed. For example,
    // if transactionDetailDescTV is absent, the first seven lookups succeed, the remaining eight
    // are never searched, and the exception names transactionDetailDescTV.
    missingId: {
      id = R.id.transactionDetailAmountTV;
      TextView transactionDetailAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailAmountTV == null) {
        break missingId;
      }

      // A view at this ID of a class other than AppCompatImageView raises ClassCastException on
      // assignment rather than yielding null, so the named-ID exception below covers only views
      // that are absent.
      id = R.id.transactionDetailBrandIconIV;
      AppCompatImageView transactionDetailBrandIconIV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailBrandIconIV == null) {
        break missingId;
      }

      id = R.id.transactionDetailBrandLL;
      LinearLayout transactionDetailBrandLL = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailBrandLL == null) {
        break missingId;
      }

      id = R.id.transactionDetailBrandNameTV;
      TextView transactionDetailBrandNameTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailBrandNameTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailCurrencyTV;
      TextView transactionDetailCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailCurrencyTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailDateTV;
      TextView transactionDetailDateTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailDateTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailDescRootLL;
      LinearLayout transactionDetailDescRootLL = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailDescRootLL == null) {
        break missingId;
      }

      id = R.id.transactionDetailDescTV;
      TextView transactionDetailDescTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailDescTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailNumberTV;
      TextView transactionDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailPayerRootLL;
      LinearLayout transactionDetailPayerRootLL = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailPayerRootLL == null) {
        break missingId;
      }

      id = R.id.transactionDetailPayerTV;
      TextView transactionDetailPayerTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailPayerTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailPayerTitleTV;
      TextView transactionDetailPayerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailPayerTitleTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailReceiverRootLL;
      LinearLayout transactionDetailReceiverRootLL = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailReceiverRootLL == null) {
        break missingId;
      }

      id = R.id.transactionDetailReceiverTV;
      TextView transactionDetailReceiverTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailReceiverTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailStatusTV;
      TextView transactionDetailStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailStatusTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailTypeTV;
      TextView transactionDetailTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailTypeTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. Arguments must follow the
      // constructor's order, and because eleven of them share the TextView type, swapping two of
      // those still compiles.
      return new WalletTransactionDetailFragmentBinding((ConstraintLayout) rootView,
          transactionDetailAmountTV, transactionDetailBrandIconIV, transactionDetailBrandLL,
          transactionDetailBrandNameTV, transactionDetailCurrencyTV, transactionDetailDateTV,
          transactionDetailDescRootLL, transactionDetailDescTV, transactionDetailNumberTV,
          transactionDetailPayerRootLL, transactionDetailPayerTV, transactionDetailPayerTitleTV,
          transactionDetailReceiverRootLL, transactionDetailReceiverTV, transactionDetailStatusTV,
          transactionDetailTypeTV);
    }
    // getResourceName gives a name of the form package:id/entry for the message; the exception is
    // a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
