/*
 * Inflates or binds the transfer-receipt layout and exposes its root LinearLayout plus nine child
 * views as final fields: a NestedScrollView, a MaterialButton and seven AppCompatTextViews. Both
 * inflate overloads end in bind, which looks up every child by ID in a fixed order and calls the
 * private constructor only after all of them are found. If any view is missing, bind throws a
 * NullPointerException that names that resource, so a half-filled binding never exists. The class
 * sets no text and no listeners; callers fill the views and wire the button through the fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

/**
 * Holds only view references and no other state, so each new inflation of the layout needs a new
 * binding.
 */
public final class FragmentWalletOperationTransferReceiptBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to the
   * concrete LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants by bind, so it is a child container and not the root
   * itself.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final MaterialButton walletChargeBT;

  /**
   * The seven text views are looked up in bind in alphabetical ID order, amount through
   * trackingCode, which is also the order the constructor takes them.
   */
  @NonNull
  public final AppCompatTextView walletTransferReceiptAmountTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptDateTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptDescriptionTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptStatusTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTimeTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTitleTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTrackingCodeTV;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private FragmentWalletOperationTransferReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView mainContainer, @NonNull MaterialButton walletChargeBT,
      @NonNull AppCompatTextView walletTransferReceiptAmountTV,
      @NonNull AppCompatTextView walletTransferReceiptDateTV,
      @NonNull AppCompatTextView walletTransferReceiptDescriptionTV,
      @NonNull AppCompatTextView walletTransferReceiptStatusTV,
      @NonNull AppCompatTextView walletTransferReceiptTimeTV,
      @NonNull AppCompatTextView walletTransferReceiptTitleTV,
      @NonNull AppCompatTextView walletTransferReceiptTrackingCodeTV) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.walletChargeBT = walletChargeBT;
    this.walletTransferReceiptAmountTV = walletTransferReceiptAmountTV;
    this.walletTransferReceiptDateTV = walletTransferReceiptDateTV;
    this.walletTransferReceiptDescriptionTV = walletTransferReceiptDescriptionTV;
    this.walletTransferReceiptStatusTV = walletTransferReceiptStatusTV;
    this.walletTransferReceiptTimeTV = walletTransferReceiptTimeTV;
    this.walletTransferReceiptTitleTV = walletTransferReceiptTitleTV;
    this.walletTransferReceiptTrackingCodeTV = walletTransferReceiptTrackingCodeTV;
  }

  /**
   * Returns the exact view handed to bind; after the one-argument inflate it has no parent, so the
   * caller must attach it, for example by returning it from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout_ attributes on the XML root
   * cannot be resolved into LayoutParams, and the view stays detached.
   */
  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type; attaching is
    // left false so the inflater returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_wallet_operation_transfer_receipt, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere; the cast at construction requires its root to be a
   * LinearLayout.
   */
  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was missing.
    missingId: {
      id = R.id.mainContainer;
      // The lookup's result is assigned to the declared type, so a view with this ID but of
      // another class raises ClassCastException, not the missing-view error.
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.walletChargeBT;
      MaterialButton walletChargeBT = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBT == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptAmountTV;
      AppCompatTextView walletTransferReceiptAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptAmountTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptDateTV;
      AppCompatTextView walletTransferReceiptDateTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptDateTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptDescriptionTV;
      AppCompatTextView walletTransferReceiptDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptDescriptionTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptStatusTV;
      AppCompatTextView walletTransferReceiptStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptStatusTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTimeTV;
      AppCompatTextView walletTransferReceiptTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptTimeTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTitleTV;
      AppCompatTextView walletTransferReceiptTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptTitleTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTrackingCodeTV;
      AppCompatTextView walletTransferReceiptTrackingCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptTrackingCodeTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new FragmentWalletOperationTransferReceiptBinding((LinearLayout) rootView,
          mainContainer, walletChargeBT, walletTransferReceiptAmountTV,
          walletTransferReceiptDateTV, walletTransferReceiptDescriptionTV,
          walletTransferReceiptStatusTV, walletTransferReceiptTimeTV,
          walletTransferReceiptTitleTV, walletTransferReceiptTrackingCodeTV);
    }
    // Example: if walletChargeBT is absent, the break leaves id equal to R.id.walletChargeBT, and
    // getResourceName turns it into a full package:id/walletChargeBT style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
