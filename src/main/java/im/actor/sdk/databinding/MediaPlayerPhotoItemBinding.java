/*
 * Binds the views of the media_player_photo_item layout: a ConstraintLayout root with an
 * AppCompatImageView button, a FrameLayout of center actions, a SubsamplingScaleImageView for the
 * image, and a CircularView progress indicator. inflate creates the layout and hands it to bind;
 * bind finds the four children, checks each for null in turn and only then constructs the object.
 * Callers can rely on every field being non-null, because a missing view makes bind throw instead
 * of returning.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class MediaPlayerPhotoItemBinding implements ViewBinding {
  /**
   * Private ConstraintLayout root, handed out by getRoot with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mediaPlayerPhotoItemActionBtnIV;

  @NonNull
  public final FrameLayout mediaPlayerPhotoItemCenterActionsFL;

  /**
   * The image field uses the subsampling-scale-image-view library's view type, so
   * R.id.mediaPlayerPhotoItemImageIV must be that view and not a plain ImageView.
   */
  @NonNull
  public final SubsamplingScaleImageView mediaPlayerPhotoItemImageIV;

  @NonNull
  public final CircularView mediaPlayerPhotoItemProgressBarCV;

  /**
   * Only bind calls this, after confirming none of the four views is null.
   */
  private MediaPlayerPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mediaPlayerPhotoItemActionBtnIV,
      @NonNull FrameLayout mediaPlayerPhotoItemCenterActionsFL,
      @NonNull SubsamplingScaleImageView mediaPlayerPhotoItemImageIV,
      @NonNull CircularView mediaPlayerPhotoItemProgressBarCV) {
    this.rootView = rootView;
    this.mediaPlayerPhotoItemActionBtnIV = mediaPlayerPhotoItemActionBtnIV;
    this.mediaPlayerPhotoItemCenterActionsFL = mediaPlayerPhotoItemCenterActionsFL;
    this.mediaPlayerPhotoItemImageIV = mediaPlayerPhotoItemImageIV;
    this.mediaPlayerPhotoItemProgressBarCV = mediaPlayerPhotoItemProgressBarCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the inflater returns the layout root; the manual
    // addView below handles attaching.
    View root = inflater.inflate(R.layout.media_player_photo_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerPhotoItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Four lookups run in field order; if both the image and the progress view are absent, only
    // the image id is reported. Because findChildViewById is generic, a view of the wrong class
    // under a known id throws ClassCastException at the assignment instead of reaching the message
    // below.
    missingId: {
      id = R.id.mediaPlayerPhotoItemActionBtnIV;
      AppCompatImageView mediaPlayerPhotoItemActionBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerPhotoItemActionBtnIV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerPhotoItemCenterActionsFL;
      FrameLayout mediaPlayerPhotoItemCenterActionsFL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerPhotoItemCenterActionsFL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerPhotoItemImageIV;
      SubsamplingScaleImageView mediaPlayerPhotoItemImageIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerPhotoItemImageIV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerPhotoItemProgressBarCV;
      CircularView mediaPlayerPhotoItemProgressBarCV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerPhotoItemProgressBarCV == null) {
        break missingId;
      }

      // Reached only after all four views are found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MediaPlayerPhotoItemBinding((ConstraintLayout) rootView,
          mediaPlayerPhotoItemActionBtnIV, mediaPlayerPhotoItemCenterActionsFL,
          mediaPlayerPhotoItemImageIV, mediaPlayerPhotoItemProgressBarCV);
    }
    // The id left by the last assignment is the one that failed, and getResourceName renders it as
    // package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
