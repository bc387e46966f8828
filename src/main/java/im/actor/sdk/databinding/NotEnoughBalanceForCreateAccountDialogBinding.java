/*
 * Gives typed access to the not_enough_balance_for_create_account_dialog layout: a
 * ConstraintLayout root holding a LinearLayout and three TextViews. The inflate overloads inflate
 * the layout and hand it to bind, which finds each child by id in declaration order. A holder is
 * returned only when every child is present; the first absent id ends the search with an
 * exception.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NotEnoughBalanceForCreateAccountDialogBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot, typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainerLL;

  @NonNull
  public final TextView alertDescriptionCloseAccountTV;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView chargeWalletTV;

  private NotEnoughBalanceForCreateAccountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtonContainerLL,
      @NonNull TextView alertDescriptionCloseAccountTV, @NonNull TextView cancelTV,
      @NonNull TextView chargeWalletTV) {
    // Only bind calls this, after checking each argument, so none of these fields can be null.
    this.rootView = rootView;
    this.actionButtonContainerLL = actionButtonContainerLL;
    this.alertDescriptionCloseAccountTV = alertDescriptionCloseAccountTV;
    this.cancelTV = cancelTV;
    this.chargeWalletTV = chargeWalletTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotEnoughBalanceForCreateAccountDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root is returned unattached, and the caller
    // adds it wherever the dialog needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotEnoughBalanceForCreateAccountDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. Attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.not_enough_balance_for_create_account_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails with NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotEnoughBalanceForCreateAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break, id is the one that came back null.
      // For example, if only cancelTV is missing, the first two lookups pass and cancelTV's id is
      // reported.
      id = R.id.actionButtonContainerLL;
      LinearLayout actionButtonContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainerLL == null) {
        break missingId;
      }

      id = R.id.alertDescriptionCloseAccountTV;
      TextView alertDescriptionCloseAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionCloseAccountTV == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.chargeWalletTV;
      TextView chargeWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (chargeWalletTV == null) {
        break missingId;
      }

      // Reached only when all four children were found. The view passed to bind must itself be a
      // ConstraintLayout for this cast to succeed.
      return new NotEnoughBalanceForCreateAccountDialogBinding((ConstraintLayout) rootView,
          actionButtonContainerLL, alertDescriptionCloseAccountTV, cancelTV, chargeWalletTV);
    }
    // The id's resource name, rather than its integer value, is placed in the message so the
    // failing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
