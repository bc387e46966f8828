/*
 * Inflates or adopts the wallet_account_item layout, whose root must be a MaterialCardView, and
 * holds typed references to its three text views and two image views. Both inflate overloads end
 * in bind, which resolves every child by ID once, so callers read the public fields instead of
 * searching the tree again. bind either returns a fully populated binding or throws, so no field
 * is null once an instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class WalletAccountItemBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView walletAccountItemBalanceTV;

  @NonNull
  public final AppCompatImageView walletAccountItemIconIV;

  @NonNull
  public final AppCompatImageView walletAccountItemMoreIV;

  @NonNull
  public final AppCompatTextView walletAccountItemNumberTV;

  @NonNull
  public final AppCompatTextView walletAccountItemTitleTV;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private WalletAccountItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView walletAccountItemBalanceTV,
      @NonNull AppCompatImageView walletAccountItemIconIV,
      @NonNull AppCompatImageView walletAccountItemMoreIV,
      @NonNull AppCompatTextView walletAccountItemNumberTV,
      @NonNull AppCompatTextView walletAccountItemTitleTV) {
    this.rootView = rootView;
    this.walletAccountItemBalanceTV = walletAccountItemBalanceTV;
    this.walletAccountItemIconIV = walletAccountItemIconIV;
    this.walletAccountItemMoreIV = walletAccountItemMoreIV;
    this.walletAccountItemNumberTV = walletAccountItemNumberTV;
    this.walletAccountItemTitleTV = walletAccountItemTitleTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below keeps the returned View the card root rather than the
    // parent, while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.wallet_account_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAccountItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.walletAccountItemBalanceTV;
      AppCompatTextView walletAccountItemBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemIconIV;
      AppCompatImageView walletAccountItemIconIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemIconIV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemMoreIV;
      AppCompatImageView walletAccountItemMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemMoreIV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemNumberTV;
      AppCompatTextView walletAccountItemNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemNumberTV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemTitleTV;
      AppCompatTextView walletAccountItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemTitleTV == null) {
        break missingId;
      }

      // The root itself must be a MaterialCardView; any other type throws ClassCastException here,
      // not the missing-view error.
      return new WalletAccountItemBinding((MaterialCardView) rootView, walletAccountItemBalanceTV,
          walletAccountItemIconIV, walletAccountItemMoreIV, walletAccountItemNumberTV,
          walletAccountItemTitleTV);
    }
    // Reached only through break, so id holds the lookup that failed: if the balance and icon
    // views exist but the more view does not, id is R.id.walletAccountItemMoreIV and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
