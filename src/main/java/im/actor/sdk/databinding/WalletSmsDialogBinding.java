/*
 * Binds the wallet_sms_dialog layout, a LinearLayout root with a single image view, to typed
 * fields. The inflate methods delegate to bind, which either finds that view by ID or throws
 * naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletSmsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding exposes; bind will not build an instance without it.
   */
  @NonNull
  public final AppCompatImageView walletSMSCloseIV;

  private WalletSmsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView walletSMSCloseIV) {
    this.rootView = rootView;
    this.walletSMSCloseIV = walletSMSCloseIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.wallet_sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletSmsDialogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit, so a failure always reports the ID of
    // walletSMSCloseIV.
    missingId: {
      id = R.id.walletSMSCloseIV;
      AppCompatImageView walletSMSCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (walletSMSCloseIV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WalletSmsDialogBinding((LinearLayout) rootView, walletSMSCloseIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
