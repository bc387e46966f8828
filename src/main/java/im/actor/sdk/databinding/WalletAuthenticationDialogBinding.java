/*
 * Binds the wallet_authentication_dialog layout, a LinearLayout root holding an editable text
 * field and an image view. Callers either inflate it or pass an existing root to bind. bind finds
 * the field first and then the image, so both public references are non-null once a binding
 * exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText walletAuthNationalCodeET;

  @NonNull
  public final AppCompatImageView walletAuthSendIV;

  /**
   * Private; bind supplies arguments only after both lookups return non-null.
   */
  private WalletAuthenticationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText walletAuthNationalCodeET,
      @NonNull AppCompatImageView walletAuthSendIV) {
    this.rootView = rootView;
    this.walletAuthNationalCodeET = walletAuthNationalCodeET;
    this.walletAuthSendIV = walletAuthSendIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned root stays the LinearLayout
    // that bind casts.
    View root = inflater.inflate(R.layout.wallet_authentication_dialog, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.walletAuthNationalCodeET;
      AppCompatEditText walletAuthNationalCodeET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthNationalCodeET == null) {
        break missingId;
      }

      // Runs only once the edit text has been found; a missing edit text is reported before this
      // lookup.
      id = R.id.walletAuthSendIV;
      AppCompatImageView walletAuthSendIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthSendIV == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or the cast throws ClassCastException instead of
      // the missing-view error.
      return new WalletAuthenticationDialogBinding((LinearLayout) rootView,
          walletAuthNationalCodeET, walletAuthSendIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
