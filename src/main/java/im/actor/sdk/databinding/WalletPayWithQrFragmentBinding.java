/*
 * Binds the views of the wallet_pay_with_qr_fragment layout, whose root is a ScrollView, to typed
 * fields. The inflate overloads build the tree and delegate to bind. bind checks eight child ids
 * in order and throws at the first missing one; otherwise it passes all of them to the private
 * constructor. The root is reached only through getRoot, since it has no public field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class WalletPayWithQrFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A custom AvatarView from the SDK; its id, R.id.avatar, is checked before any other.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatEditText walletPayQRAmountET;

  @NonNull
  public final AppCompatTextView walletPayQRBalanceTV;

  @NonNull
  public final AppCompatTextView walletPayQRCurrencyTV;

  @NonNull
  public final AppCompatEditText walletPayQRDescET;

  @NonNull
  public final AppCompatTextView walletPayQRWalletTV;

  private WalletPayWithQrFragmentBinding(@NonNull ScrollView rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout avatarContainer, @NonNull TextView name,
      @NonNull AppCompatEditText walletPayQRAmountET,
      @NonNull AppCompatTextView walletPayQRBalanceTV,
      @NonNull AppCompatTextView walletPayQRCurrencyTV,
      @NonNull AppCompatEditText walletPayQRDescET,
      @NonNull AppCompatTextView walletPayQRWalletTV) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.name = name;
    this.walletPayQRAmountET = walletPayQRAmountET;
    this.walletPayQRBalanceTV = walletPayQRBalanceTV;
    this.walletPayQRCurrencyTV = walletPayQRCurrencyTV;
    this.walletPayQRDescET = walletPayQRDescET;
    this.walletPayQRWalletTV = walletPayQRWalletTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPayWithQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then calls addView separately, so a true attachToParent
   * needs a non-null parent.
   */
  @NonNull
  public static WalletPayWithQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_pay_with_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView once all lookups succeed, otherwise the cast in the return
   * throws ClassCastException.
   */
  @NonNull
  public static WalletPayWithQrFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order. On a break, id keeps the value set just before the failed
      // lookup; if name is missing, avatar and avatarContainer pass and the message names name.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.walletPayQRAmountET;
      AppCompatEditText walletPayQRAmountET = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRAmountET == null) {
        break missingId;
      }

      id = R.id.walletPayQRBalanceTV;
      AppCompatTextView walletPayQRBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRCurrencyTV;
      AppCompatTextView walletPayQRCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRDescET;
      AppCompatEditText walletPayQRDescET = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRDescET == null) {
        break missingId;
      }

      id = R.id.walletPayQRWalletTV;
      AppCompatTextView walletPayQRWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRWalletTV == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out, so every argument is non-null.
      return new WalletPayWithQrFragmentBinding((ScrollView) rootView, avatar, avatarContainer,
          name, walletPayQRAmountET, walletPayQRBalanceTV, walletPayQRCurrencyTV, walletPayQRDescET,
          walletPayQRWalletTV);
    }
    // Turns the failed id into its package:type/entry name for the message; an id without a
    // resource name makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
