/*
 * Binds the wallet_selective_price_list_adapter layout to typed fields: a LinearLayout root with
 * an image view and a text view. The inflate methods delegate to bind, which finds the two
 * children by ID. bind reuses the root for the third field, so walletSelectivePriceItem and
 * getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletSelectivePriceListAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView drag;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Holds the same LinearLayout as rootView; bind sets it from the root without any ID lookup.
   */
  @NonNull
  public final LinearLayout walletSelectivePriceItem;

  private WalletSelectivePriceListAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView drag, @NonNull AppCompatTextView title,
      @NonNull LinearLayout walletSelectivePriceItem) {
    this.rootView = rootView;
    this.drag = drag;
    this.title = title;
    this.walletSelectivePriceItem = walletSelectivePriceItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSelectivePriceListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletSelectivePriceListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root layout parameters from
    // that parent. If attachToParent is true the parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.wallet_selective_price_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletSelectivePriceListAdapterBinding bind(@NonNull View rootView) {
    int id;
    // drag is checked before title. A null from either breaks out of the block with id still set
    // to that view's ID, and the exception message then names it.
    missingId: {
      id = R.id.drag;
      AppCompatImageView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root layout itself is the price item.
      LinearLayout walletSelectivePriceItem = (LinearLayout) rootView;

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new WalletSelectivePriceListAdapterBinding((LinearLayout) rootView, drag, title,
          walletSelectivePriceItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
