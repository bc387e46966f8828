/*
 * Binds the media_view layout: a ConstraintLayout root holding an image, a circular progress
 * indicator, a duration text, and a center action icon within a frame. The inflate overloads
 * create the tree and hand it to bind. bind resolves the five children by id and returns a holder
 * only if every one is found; otherwise it throws with the missing id's resource name.
 * MediaViewMaterialBinding exposes the same five field names and types but binds its own layout
 * resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class MediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaViewCenterActionFL;

  @NonNull
  public final AppCompatImageView mediaViewCenterActionIV;

  @NonNull
  public final AppCompatImageView mediaViewImageIV;

  @NonNull
  public final CircularView mediaViewProgressCV;

  @NonNull
  public final AppCompatTextView mediaViewVideoDurationTV;

  /**
   * Private, so a holder is created only by bind once every required view has been found.
   */
  private MediaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mediaViewCenterActionFL,
      @NonNull AppCompatImageView mediaViewCenterActionIV,
      @NonNull AppCompatImageView mediaViewImageIV, @NonNull CircularView mediaViewProgressCV,
      @NonNull AppCompatTextView mediaViewVideoDurationTV) {
    this.rootView = rootView;
    this.mediaViewCenterActionFL = mediaViewCenterActionFL;
    this.mediaViewCenterActionIV = mediaViewCenterActionIV;
    this.mediaViewImageIV = mediaViewImageIV;
    this.mediaViewProgressCV = mediaViewProgressCV;
    this.mediaViewVideoDurationTV = mediaViewVideoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater never attaches. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the id of the view that was not found. Later
    // lookups are skipped.
    int id;
    missingId: {
      id = R.id.mediaViewCenterActionFL;
      FrameLayout mediaViewCenterActionFL = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewCenterActionFL == null) {
        break missingId;
      }

      id = R.id.mediaViewCenterActionIV;
      AppCompatImageView mediaViewCenterActionIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewCenterActionIV == null) {
        break missingId;
      }

      id = R.id.mediaViewImageIV;
      AppCompatImageView mediaViewImageIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewImageIV == null) {
        break missingId;
      }

      id = R.id.mediaViewProgressCV;
      CircularView mediaViewProgressCV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewProgressCV == null) {
        break missingId;
      }

      id = R.id.mediaViewVideoDurationTV;
      AppCompatTextView mediaViewVideoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewVideoDurationTV == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new MediaViewBinding((ConstraintLayout) rootView, mediaViewCenterActionFL,
          mediaViewCenterActionIV, mediaViewImageIV, mediaViewProgressCV, mediaViewVideoDurationTV);
    }
    // Example: if media_view lacks mediaViewVideoDurationTV, the first four lookups succeed and id
    // is left at R.id.mediaViewVideoDurationTV. That name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
