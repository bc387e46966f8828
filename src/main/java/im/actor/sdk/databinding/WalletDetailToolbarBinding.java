/*
 * Binds the wallet_detail_toolbar layout, rooted at a LinearLayout, to eight children: three
 * AppCompatImageViews, three TextViews, a FrameLayout and a nested LinearLayout. inflate produces
 * the tree, and bind resolves each child by id in a fixed order. It returns a binding only when
 * all eight are present and otherwise throws with the resource name of the first one missing.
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

public final class WalletDetailToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field name starts with an uppercase W and is filled from the id _walletToolbarCardIV;
   * code that uses it must keep this exact spelling.
   */
  @NonNull
  public final AppCompatImageView WalletToolbarCardIV;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  /**
   * homeImageRoot and homeImage are each looked up under the root independently, so bind does not
   * check that one contains the other.
   */
  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatImageView walletToolbarShowMore;

  @NonNull
  public final TextView walletToolbarSubTitle;

  @NonNull
  public final TextView walletToolbarTitle;

  private WalletDetailToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView WalletToolbarCardIV, @NonNull TextView counter,
      @NonNull AppCompatImageView homeImage, @NonNull FrameLayout homeImageRoot,
      @NonNull LinearLayout titleContainer, @NonNull AppCompatImageView walletToolbarShowMore,
      @NonNull TextView walletToolbarSubTitle, @NonNull TextView walletToolbarTitle) {
    this.rootView = rootView;
    this.WalletToolbarCardIV = WalletToolbarCardIV;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.titleContainer = titleContainer;
    this.walletToolbarShowMore = walletToolbarShowMore;
    this.walletToolbarSubTitle = walletToolbarSubTitle;
    this.walletToolbarTitle = walletToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached toolbar tree for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletDetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the inflater hands back the LinearLayout root that bind casts, not
    // the parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.wallet_detail_toolbar, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletDetailToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id still
    // set to the lookup that failed.
    missingId: {
      // The id constant has a leading underscore that the field lacks; a miss here reports the
      // name _walletToolbarCardIV.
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

      id = R.id.walletToolbarShowMore;
      AppCompatImageView walletToolbarShowMore = ViewBindings.findChildViewById(rootView, id);
      if (walletToolbarShowMore == null) {
        break missingId;
      }

      id = R.id.walletToolbarSubTitle;
      TextView walletToolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletToolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.walletToolbarTitle;
      TextView walletToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletToolbarTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is handed some other root type.
      return new WalletDetailToolbarBinding((LinearLayout) rootView, WalletToolbarCardIV, counter,
          homeImage, homeImageRoot, titleContainer, walletToolbarShowMore, walletToolbarSubTitle,
          walletToolbarTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
