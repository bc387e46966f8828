/*
 * Binds the wallet_pick_contact_fragment layout: a LinearLayout root holding a handle image, a
 * FrameLayout container and a toolbar row. inflate creates the tree and calls bind. bind looks up
 * the three children in order and throws with the first absent id's name; otherwise it builds the
 * binding through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletPickContactFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final FrameLayout walletPickContactContainer;

  @NonNull
  public final LinearLayout walletPickContactToolbar;

  private WalletPickContactFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle,
      @NonNull FrameLayout walletPickContactContainer,
      @NonNull LinearLayout walletPickContactToolbar) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.walletPickContactContainer = walletPickContactContainer;
    this.walletPickContactToolbar = walletPickContactToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPickContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPickContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only provides layout params;
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_pick_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout once all three lookups succeed, or the return's cast throws
   * ClassCastException.
   */
  @NonNull
  public static WalletPickContactFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found;
      // if only the container is missing, the message names walletPickContactContainer.
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.walletPickContactContainer;
      FrameLayout walletPickContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletPickContactContainer == null) {
        break missingId;
      }

      id = R.id.walletPickContactToolbar;
      LinearLayout walletPickContactToolbar = ViewBindings.findChildViewById(rootView, id);
      if (walletPickContactToolbar == null) {
        break missingId;
      }

      // Only reached after all three views were found, so none of the arguments is null.
      return new WalletPickContactFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          walletPickContactContainer, walletPickContactToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
