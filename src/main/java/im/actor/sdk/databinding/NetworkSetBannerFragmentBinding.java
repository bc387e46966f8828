/*
 * Binds R.layout.network_set_banner_fragment, a LinearLayout root with three AppCompatTextView
 * children: networkSetBannerGalleryPhotoTV, networkSetBannerRemovePhotoTV and
 * networkSetBannerTakePhotoTV. Callers obtain it from inflate or bind, and the binding holds only
 * references to these views. bind returns an instance only once all three text views exist under
 * the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NetworkSetBannerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView networkSetBannerGalleryPhotoTV;

  @NonNull
  public final AppCompatTextView networkSetBannerRemovePhotoTV;

  @NonNull
  public final AppCompatTextView networkSetBannerTakePhotoTV;

  private NetworkSetBannerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView networkSetBannerGalleryPhotoTV,
      @NonNull AppCompatTextView networkSetBannerRemovePhotoTV,
      @NonNull AppCompatTextView networkSetBannerTakePhotoTV) {
    this.rootView = rootView;
    this.networkSetBannerGalleryPhotoTV = networkSetBannerGalleryPhotoTV;
    this.networkSetBannerRemovePhotoTV = networkSetBannerRemovePhotoTV;
    this.networkSetBannerTakePhotoTV = networkSetBannerTakePhotoTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSetBannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSetBannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so bind gets the inflated root. A provided
    // parent is used only for layout params, unless attachToParent triggers the addView below.
    View root = inflater.inflate(R.layout.network_set_banner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSetBannerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is gallery, remove, take. If gallery exists but remove does not, id is left at
    // R.id.networkSetBannerRemovePhotoTV and the take view is never searched.
    missingId: {
      id = R.id.networkSetBannerGalleryPhotoTV;
      AppCompatTextView networkSetBannerGalleryPhotoTV = ViewBindings.findChildViewById(rootView, id);
      if (networkSetBannerGalleryPhotoTV == null) {
        break missingId;
      }

      id = R.id.networkSetBannerRemovePhotoTV;
      AppCompatTextView networkSetBannerRemovePhotoTV = ViewBindings.findChildViewById(rootView, id);
      if (networkSetBannerRemovePhotoTV == null) {
        break missingId;
      }

      id = R.id.networkSetBannerTakePhotoTV;
      AppCompatTextView networkSetBannerTakePhotoTV = ViewBindings.findChildViewById(rootView, id);
      if (networkSetBannerTakePhotoTV == null) {
        break missingId;
      }

      // The instance is constructed only after all three lookups returned non-null, which backs
      // the @NonNull annotations on the fields.
      return new NetworkSetBannerFragmentBinding((LinearLayout) rootView,
          networkSetBannerGalleryPhotoTV, networkSetBannerRemovePhotoTV,
          networkSetBannerTakePhotoTV);
    }
    // Reached only through a break; getResourceName turns id into its readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
