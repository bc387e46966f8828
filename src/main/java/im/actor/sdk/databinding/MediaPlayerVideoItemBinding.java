/*
 * Holds typed references to the views of the media_player_video_item layout: a player view, a
 * thumbnail image, two progress indicators, and a center action icon inside a frame. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by id and builds the
 * holder only when all six are found. Otherwise it throws, naming the first id that was not found.
 * Callers then reach the tree through getRoot and the public final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class MediaPlayerVideoItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns. bind casts the view it receives to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mediaPlayerVideoItemActionBtnIV;

  @NonNull
  public final FrameLayout mediaPlayerVideoItemCenterActionsFL;

  @NonNull
  public final PlayerView mediaPlayerVideoItemPlayerViewSPV;

  @NonNull
  public final CircularView mediaPlayerVideoItemProgressBarCV;

  @NonNull
  public final ProgressBar mediaPlayerVideoItemStreamReadyPB;

  @NonNull
  public final SubsamplingScaleImageView mediaPlayerVideoItemThumbnailIV;

  /**
   * Private, so an instance comes only from bind after every lookup has succeeded. Each field is
   * final and assigned once here.
   */
  private MediaPlayerVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mediaPlayerVideoItemActionBtnIV,
      @NonNull FrameLayout mediaPlayerVideoItemCenterActionsFL,
      @NonNull PlayerView mediaPlayerVideoItemPlayerViewSPV,
      @NonNull CircularView mediaPlayerVideoItemProgressBarCV,
      @NonNull ProgressBar mediaPlayerVideoItemStreamReadyPB,
      @NonNull SubsamplingScaleImageView mediaPlayerVideoItemThumbnailIV) {
    this.rootView = rootView;
    this.mediaPlayerVideoItemActionBtnIV = mediaPlayerVideoItemActionBtnIV;
    this.mediaPlayerVideoItemCenterActionsFL = mediaPlayerVideoItemCenterActionsFL;
    this.mediaPlayerVideoItemPlayerViewSPV = mediaPlayerVideoItemPlayerViewSPV;
    this.mediaPlayerVideoItemProgressBarCV = mediaPlayerVideoItemProgressBarCV;
    this.mediaPlayerVideoItemStreamReadyPB = mediaPlayerVideoItemStreamReadyPB;
    this.mediaPlayerVideoItemThumbnailIV = mediaPlayerVideoItemThumbnailIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always false here and addView does it instead. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.media_player_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerVideoItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found. Lookups run in field order and stop at the first miss.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below. Reaching the
    // return inside means all six views exist.
    missingId: {
      id = R.id.mediaPlayerVideoItemActionBtnIV;
      AppCompatImageView mediaPlayerVideoItemActionBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerVideoItemActionBtnIV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemCenterActionsFL;
      FrameLayout mediaPlayerVideoItemCenterActionsFL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerVideoItemCenterActionsFL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemPlayerViewSPV;
      PlayerView mediaPlayerVideoItemPlayerViewSPV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerVideoItemPlayerViewSPV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemProgressBarCV;
      CircularView mediaPlayerVideoItemProgressBarCV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerVideoItemProgressBarCV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemStreamReadyPB;
      ProgressBar mediaPlayerVideoItemStreamReadyPB = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerVideoItemStreamReadyPB == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemThumbnailIV;
      SubsamplingScaleImageView mediaPlayerVideoItemThumbnailIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerVideoItemThumbnailIV == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, and only after
      // all child lookups have passed.
      return new MediaPlayerVideoItemBinding((ConstraintLayout) rootView,
          mediaPlayerVideoItemActionBtnIV, mediaPlayerVideoItemCenterActionsFL,
          mediaPlayerVideoItemPlayerViewSPV, mediaPlayerVideoItemProgressBarCV,
          mediaPlayerVideoItemStreamReadyPB, mediaPlayerVideoItemThumbnailIV);
    }
    // Example: if the thumbnail view is absent but the other five exist, id still holds
    // R.id.mediaPlayerVideoItemThumbnailIV, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
