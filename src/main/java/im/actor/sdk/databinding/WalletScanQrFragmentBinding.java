/*
 * Binds the wallet_scan_qr_fragment layout to typed fields. The root is a ConstraintLayout holding
 * a card, a button, a ZXing scanner view and a text view. Both inflate methods inflate the layout
 * and end in bind, and a caller holding an already inflated root can call bind directly. bind
 * looks each child up by ID in a fixed order. It returns a binding only when all four are found;
 * otherwise it throws and names the first missing view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class WalletScanQrFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView showcaseImageFL;

  @NonNull
  public final MaterialButton walletScanBT;

  @NonNull
  public final ZXingScannerView walletScanSV;

  @NonNull
  public final AppCompatTextView walletScanTV;

  private WalletScanQrFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView showcaseImageFL, @NonNull MaterialButton walletScanBT,
      @NonNull ZXingScannerView walletScanSV, @NonNull AppCompatTextView walletScanTV) {
    this.rootView = rootView;
    this.showcaseImageFL = showcaseImageFL;
    this.walletScanBT = walletScanBT;
    this.walletScanSV = walletScanSV;
    this.walletScanTV = walletScanTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens by hand below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.wallet_scan_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletScanQrFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw while id still holds the
    // ID being searched, so the message names the exact view that is missing.
    missingId: {
      id = R.id.showcaseImageFL;
      MaterialCardView showcaseImageFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseImageFL == null) {
        break missingId;
      }

      id = R.id.walletScanBT;
      MaterialButton walletScanBT = ViewBindings.findChildViewById(rootView, id);
      if (walletScanBT == null) {
        break missingId;
      }

      id = R.id.walletScanSV;
      ZXingScannerView walletScanSV = ViewBindings.findChildViewById(rootView, id);
      if (walletScanSV == null) {
        break missingId;
      }

      id = R.id.walletScanTV;
      AppCompatTextView walletScanTV = ViewBindings.findChildViewById(rootView, id);
      if (walletScanTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new WalletScanQrFragmentBinding((ConstraintLayout) rootView, showcaseImageFL,
          walletScanBT, walletScanSV, walletScanTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
