/*
 * Binds the views of the media_item layout: a ConstraintLayout root holding an inner
 * ConstraintLayout container, a MediaView, a MaterialCardView, a CheckBox and a FrameLayout.
 * inflate builds the layout and passes its root to bind, which resolves the five children once,
 * builds the instance, and throws if any of them is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaView;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mediaContainerCL;

  @NonNull
  public final MediaView mediaFragmentPicFV;

  /**
   * Typed as MaterialCardView, so the view under R.id.mediaOpenIV must be a card view, whatever
   * the IV suffix suggests.
   */
  @NonNull
  public final MaterialCardView mediaOpenIV;

  @NonNull
  public final CheckBox mediaSelectCB;

  @NonNull
  public final FrameLayout selectedFL;

  /**
   * Private; reached only from bind with five non-null views.
   */
  private MediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaContainerCL, @NonNull MediaView mediaFragmentPicFV,
      @NonNull MaterialCardView mediaOpenIV, @NonNull CheckBox mediaSelectCB,
      @NonNull FrameLayout selectedFL) {
    this.rootView = rootView;
    this.mediaContainerCL = mediaContainerCL;
    this.mediaFragmentPicFV = mediaFragmentPicFV;
    this.mediaOpenIV = mediaOpenIV;
    this.mediaSelectCB = mediaSelectCB;
    this.selectedFL = selectedFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind casts; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.media_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups stop at the first absent view: with both mediaOpenIV and selectedFL absent, only
    // mediaOpenIV is reported, since it is searched first.
    missingId: {
      id = R.id.mediaContainerCL;
      ConstraintLayout mediaContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainerCL == null) {
        break missingId;
      }

      id = R.id.mediaFragmentPicFV;
      MediaView mediaFragmentPicFV = ViewBindings.findChildViewById(rootView, id);
      if (mediaFragmentPicFV == null) {
        break missingId;
      }

      id = R.id.mediaOpenIV;
      MaterialCardView mediaOpenIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaOpenIV == null) {
        break missingId;
      }

      id = R.id.mediaSelectCB;
      CheckBox mediaSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectCB == null) {
        break missingId;
      }

      id = R.id.selectedFL;
      FrameLayout selectedFL = ViewBindings.findChildViewById(rootView, id);
      if (selectedFL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new MediaItemBinding((ConstraintLayout) rootView, mediaContainerCL, mediaFragmentPicFV,
          mediaOpenIV, mediaSelectCB, selectedFL);
    }
    // id holds the resource id of the failed lookup, rendered as package:id/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
