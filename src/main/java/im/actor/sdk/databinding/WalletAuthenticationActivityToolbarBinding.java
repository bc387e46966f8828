/*
 * Binds the wallet_authentication_activity_toolbar layout, whose root must be a LinearLayout, to
 * typed references for two image views, two text views, a FrameLayout and a nested LinearLayout.
 * Either inflate overload ends in bind, which resolves all six children in a fixed order and
 * either returns a complete binding or throws. The public fields are therefore non-null once an
 * instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id._walletToolbarCardIV; the field name and the ID name differ, so search by
   * the ID when tracing this view in the layout.
   */
  @NonNull
  public final AppCompatImageView WalletToolbarCardIV;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  /**
   * This container and walletToolbarTitle are each resolved separately from the root; bind does
   * not check how they are nested.
   */
  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView walletToolbarTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private WalletAuthenticationActivityToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView WalletToolbarCardIV, @NonNull TextView counter,
      @NonNull AppCompatImageView homeImage, @NonNull FrameLayout homeImageRoot,
      @NonNull LinearLayout titleContainer, @NonNull TextView walletToolbarTitle) {
    this.rootView = rootView;
    this.WalletToolbarCardIV = WalletToolbarCardIV;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.titleContainer = titleContainer;
    this.walletToolbarTitle = walletToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationActivityToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the toolbar root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is done by hand below, so bind always receives the
    // toolbar root itself.
    View root = inflater.inflate(R.layout.wallet_authentication_activity_toolbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationActivityToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id._walletToolbarCardIV;
      AppCompatImageView WalletToolbarCardIV = ViewBindings.findChildViewById(rootView, id);
      if (WalletToolbarCardIV == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.home_image;
      AppCompatImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.walletToolbarTitle;
      TextView walletToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletToolbarTitle == null) {
        break missingId;
      }

      // The cast means bind works only on the LinearLayout root, not on a child or an unrelated
      // view; any other type throws ClassCastException.
      return new WalletAuthenticationActivityToolbarBinding((LinearLayout) rootView,
          WalletToolbarCardIV, counter, homeImage, homeImageRoot, titleContainer,
          walletToolbarTitle);
    }
    // id still holds the last ID tried: if counter is absent, the message ends with the resource
    // name of R.id.counter, and the remaining four lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
