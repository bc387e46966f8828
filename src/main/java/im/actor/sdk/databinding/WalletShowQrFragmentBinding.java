/*
 * Binds the wallet_show_qr_fragment layout to typed public fields. The root is a LinearLayout
 * holding an avatar view, three Material buttons, a scroll view, an image view and a text view.
 * Inflation through either inflate method ends in bind. bind resolves all seven children by ID in
 * a fixed order before constructing anything, so a caller never gets a partly filled binding. The
 * first ID that cannot be found stops the lookup and is reported by name in a
 * NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class WalletShowQrFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AvatarView comes from this SDK's own view package. If the view with this ID is of another
   * class, the generic lookup in bind fails with ClassCastException on assignment instead of
   * returning null.
   */
  @NonNull
  public final AvatarView walletShowQRAvatar;

  @NonNull
  public final MaterialButton walletShowQRCopyBT;

  /**
   * Bound and null-checked like every other child; the binding reads nothing from it.
   */
  @NonNull
  public final ScrollView walletShowQRDummySV;

  @NonNull
  public final AppCompatImageView walletShowQRIV;

  @NonNull
  public final AppCompatTextView walletShowQRNameTV;

  @NonNull
  public final MaterialButton walletShowQRSaveImageBT;

  @NonNull
  public final MaterialButton walletShowQRSavePDFBT;

  private WalletShowQrFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView walletShowQRAvatar, @NonNull MaterialButton walletShowQRCopyBT,
      @NonNull ScrollView walletShowQRDummySV, @NonNull AppCompatImageView walletShowQRIV,
      @NonNull AppCompatTextView walletShowQRNameTV, @NonNull MaterialButton walletShowQRSaveImageBT,
      @NonNull MaterialButton walletShowQRSavePDFBT) {
    this.rootView = rootView;
    this.walletShowQRAvatar = walletShowQRAvatar;
    this.walletShowQRCopyBT = walletShowQRCopyBT;
    this.walletShowQRDummySV = walletShowQRDummySV;
    this.walletShowQRIV = walletShowQRIV;
    this.walletShowQRNameTV = walletShowQRNameTV;
    this.walletShowQRSaveImageBT = walletShowQRSaveImageBT;
    this.walletShowQRSavePDFBT = walletShowQRSavePDFBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is a separate step, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_show_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletShowQrFragmentBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one exit, and a null at any step breaks here with id naming that
    // step. For example, if walletShowQRIV is missing, the three lookups after it are never run
    // and the message names walletShowQRIV.
    missingId: {
      id = R.id.walletShowQRAvatar;
      AvatarView walletShowQRAvatar = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRAvatar == null) {
        break missingId;
      }

      id = R.id.walletShowQRCopyBT;
      MaterialButton walletShowQRCopyBT = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRCopyBT == null) {
        break missingId;
      }

      id = R.id.walletShowQRDummySV;
      ScrollView walletShowQRDummySV = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRDummySV == null) {
        break missingId;
      }

      id = R.id.walletShowQRIV;
      AppCompatImageView walletShowQRIV = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRIV == null) {
        break missingId;
      }

      id = R.id.walletShowQRNameTV;
      AppCompatTextView walletShowQRNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRNameTV == null) {
        break missingId;
      }

      id = R.id.walletShowQRSaveImageBT;
      MaterialButton walletShowQRSaveImageBT = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRSaveImageBT == null) {
        break missingId;
      }

      id = R.id.walletShowQRSavePDFBT;
      MaterialButton walletShowQRSavePDFBT = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRSavePDFBT == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Three arguments share the
      // MaterialButton type, so swapping two of them would still compile. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new WalletShowQrFragmentBinding((LinearLayout) rootView, walletShowQRAvatar,
          walletShowQRCopyBT, walletShowQRDummySV, walletShowQRIV, walletShowQRNameTV,
          walletShowQRSaveImageBT, walletShowQRSavePDFBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
