/*
 * Binds the wallet_sheba_dialog layout to typed fields: a LinearLayout root with a text view, an
 * editable text field and an image view. Both inflate methods route through bind, which looks the
 * three children up by ID in order. An instance is returned only when all three are found;
 * otherwise bind throws and names the first missing view. A root that is not a LinearLayout fails
 * with ClassCastException at construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletShebaDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletAuthenticationShebaCodeTV;

  /**
   * Editable field; the binding only holds the reference and neither reads nor checks its text.
   */
  @NonNull
  public final AppCompatEditText walletShebaNumberET;

  @NonNull
  public final AppCompatImageView walletShebaNumberSendIV;

  private WalletShebaDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView walletAuthenticationShebaCodeTV,
      @NonNull AppCompatEditText walletShebaNumberET,
      @NonNull AppCompatImageView walletShebaNumberSendIV) {
    this.rootView = rootView;
    this.walletAuthenticationShebaCodeTV = walletAuthenticationShebaCodeTV;
    this.walletShebaNumberET = walletShebaNumberET;
    this.walletShebaNumberSendIV = walletShebaNumberSendIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to one.
   */
  @NonNull
  public static WalletShebaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletShebaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_sheba_dialog, parent, false);
    // addView is called on the parent here, so a null parent with attachToParent true fails at
    // this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletShebaDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out of this block with id left at that
    // view's ID.
    missingId: {
      id = R.id.walletAuthenticationShebaCodeTV;
      AppCompatTextView walletAuthenticationShebaCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationShebaCodeTV == null) {
        break missingId;
      }

      id = R.id.walletShebaNumberET;
      AppCompatEditText walletShebaNumberET = ViewBindings.findChildViewById(rootView, id);
      if (walletShebaNumberET == null) {
        break missingId;
      }

      id = R.id.walletShebaNumberSendIV;
      AppCompatImageView walletShebaNumberSendIV = ViewBindings.findChildViewById(rootView, id);
      if (walletShebaNumberSendIV == null) {
        break missingId;
      }

      return new WalletShebaDialogBinding((LinearLayout) rootView, walletAuthenticationShebaCodeTV,
          walletShebaNumberET, walletShebaNumberSendIV);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry for the
    // message; for example, an absent edit text is reported as package:id/walletShebaNumberET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
