/*
 * Binds the wallet_qr_export layout, a LinearLayout root holding an image and two text views.
 * inflate creates the tree and delegates to bind. bind searches only for the three children; it
 * takes the walletQRExportLL field from the root itself. A missing child ends bind with a
 * NullPointerException naming that id.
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

public final class WalletQrExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletQRExportCodeTV;

  @NonNull
  public final AppCompatImageView walletQRExportIV;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout walletQRExportLL;

  @NonNull
  public final AppCompatTextView walletQRExportTitleTV;

  private WalletQrExportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView walletQRExportCodeTV,
      @NonNull AppCompatImageView walletQRExportIV, @NonNull LinearLayout walletQRExportLL,
      @NonNull AppCompatTextView walletQRExportTitleTV) {
    this.rootView = rootView;
    this.walletQRExportCodeTV = walletQRExportCodeTV;
    this.walletQRExportIV = walletQRExportIV;
    this.walletQRExportLL = walletQRExportLL;
    this.walletQRExportTitleTV = walletQRExportTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletQrExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletQrExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wallet_qr_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletQrExportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.walletQRExportCodeTV;
      AppCompatTextView walletQRExportCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletQRExportCodeTV == null) {
        break missingId;
      }

      id = R.id.walletQRExportIV;
      AppCompatImageView walletQRExportIV = ViewBindings.findChildViewById(rootView, id);
      if (walletQRExportIV == null) {
        break missingId;
      }

      // Skips findChildViewById, which searches only children and would not find the root's own
      // id. If this line is reached and the root is not a LinearLayout, it throws
      // ClassCastException.
      LinearLayout walletQRExportLL = (LinearLayout) rootView;

      id = R.id.walletQRExportTitleTV;
      AppCompatTextView walletQRExportTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletQRExportTitleTV == null) {
        break missingId;
      }

      // The root is passed both as rootView and as walletQRExportLL; the cast cannot fail here,
      // because the same cast already succeeded above.
      return new WalletQrExportBinding((LinearLayout) rootView, walletQRExportCodeTV,
          walletQRExportIV, walletQRExportLL, walletQRExportTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
