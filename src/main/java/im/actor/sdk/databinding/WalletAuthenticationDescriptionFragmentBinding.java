/*
 * Binds the wallet_authentication_description_fragment layout, a ConstraintLayout root with one
 * required TextView. inflate produces the view tree and bind resolves the text view, returning a
 * binding with both references set or throwing if the text view is absent.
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

public final class WalletAuthenticationDescriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView walletAuthenticationDescTV;

  /**
   * Reached only from bind, after the text view lookup succeeded.
   */
  private WalletAuthenticationDescriptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView walletAuthenticationDescTV) {
    this.rootView = rootView;
    this.walletAuthenticationDescTV = walletAuthenticationDescTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationDescriptionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationDescriptionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching afterwards keeps root the ConstraintLayout itself,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.wallet_authentication_description_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationDescriptionFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.walletAuthenticationDescTV;
      TextView walletAuthenticationDescTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationDescTV == null) {
        break missingId;
      }

      return new WalletAuthenticationDescriptionFragmentBinding((ConstraintLayout) rootView,
          walletAuthenticationDescTV);
    }
    // With a single lookup, id here is always R.id.walletAuthenticationDescTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
