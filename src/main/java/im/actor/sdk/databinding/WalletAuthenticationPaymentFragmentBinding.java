/*
 * Binds the wallet_authentication_payment_fragment layout to its ConstraintLayout root and a
 * single TextView. inflate builds the tree detached, or adds it to the parent by hand. bind checks
 * the one child before constructing the binding and throws with its resource name if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView walletAuthenticationPaymentTV;

  private WalletAuthenticationPaymentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView walletAuthenticationPaymentTV) {
    this.rootView = rootView;
    this.walletAuthenticationPaymentTV = walletAuthenticationPaymentTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationPaymentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationPaymentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the returned view is the layout root, which bind casts to
    // ConstraintLayout; passing true would return the parent.
    View root = inflater.inflate(R.layout.wallet_authentication_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationPaymentFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the thrown message can only ever name walletAuthenticationPaymentTV.
    missingId: {
      id = R.id.walletAuthenticationPaymentTV;
      TextView walletAuthenticationPaymentTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationPaymentTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new WalletAuthenticationPaymentFragmentBinding((ConstraintLayout) rootView,
          walletAuthenticationPaymentTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
