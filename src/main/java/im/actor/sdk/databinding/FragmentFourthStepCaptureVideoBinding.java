/*
 * Binds the views of the fragment_fourth_step_capture_video layout to typed fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind, which finds each child by id and hands all twelve to the private constructor. The
 * resulting object holds only final references set once, and getRoot exposes the ScrollView at the
 * top of the tree. A layout lacking any required id makes bind throw rather than return a partly
 * filled object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;

public final class FragmentFourthStepCaptureVideoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which ViewBinding requires to return the tree's top
   * view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCaptureVideo;

  @NonNull
  public final MaterialButton btnPlayVideo;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView txtDescriptionTakePicture;

  @NonNull
  public final TextView txtEditVideo;

  @NonNull
  public final TextView txtTakePicture;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final FrameLayout videoPreview;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final CameraView walletAuthVideoCV;

  @NonNull
  public final FrameLayout walletAuthVideoFL;

  @NonNull
  public final AppCompatImageView walletAuthVideoOverlayIV;

  /**
   * Private, so bind is the only way to build an instance, and it reaches this call only after
   * every lookup returned non-null.
   */
  private FragmentFourthStepCaptureVideoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCaptureVideo, @NonNull MaterialButton btnPlayVideo,
      @NonNull ProgressBar progressbar, @NonNull TextView txtDescriptionTakePicture,
      @NonNull TextView txtEditVideo, @NonNull TextView txtTakePicture, @NonNull TextView txtTimer,
      @NonNull FrameLayout videoPreview, @NonNull VideoView videoView,
      @NonNull CameraView walletAuthVideoCV, @NonNull FrameLayout walletAuthVideoFL,
      @NonNull AppCompatImageView walletAuthVideoOverlayIV) {
    this.rootView = rootView;
    this.btnCaptureVideo = btnCaptureVideo;
    this.btnPlayVideo = btnPlayVideo;
    this.progressbar = progressbar;
    this.txtDescriptionTakePicture = txtDescriptionTakePicture;
    this.txtEditVideo = txtEditVideo;
    this.txtTakePicture = txtTakePicture;
    this.txtTimer = txtTimer;
    this.videoPreview = videoPreview;
    this.videoView = videoView;
    this.walletAuthVideoCV = walletAuthVideoCV;
    this.walletAuthVideoFL = walletAuthVideoFL;
    this.walletAuthVideoOverlayIV = walletAuthVideoOverlayIV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFourthStepCaptureVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflater applies no parent layout params and the
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFourthStepCaptureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the inflated root rather than the
    // parent; the parent still supplies layout params, and attaching is done afterwards by
    // addView.
    View root = inflater.inflate(R.layout.fragment_fourth_step_capture_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFourthStepCaptureVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup jumps out of this labeled block, skipping construction and falling
    // through to the error path with id still holding the failed lookup's value.
    missingId: {
      id = R.id.btnCaptureVideo;
      // Lookups run in a fixed order, so when several views are absent only the first one in this
      // sequence is reported.
      MaterialButton btnCaptureVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureVideo == null) {
        break missingId;
      }

      id = R.id.btnPlayVideo;
      MaterialButton btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.txt_description_take_picture;
      TextView txtDescriptionTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionTakePicture == null) {
        break missingId;
      }

      id = R.id.txt_edit_video;
      TextView txtEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtEditVideo == null) {
        break missingId;
      }

      id = R.id.txt_take_picture;
      TextView txtTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (txtTakePicture == null) {
        break missingId;
      }

      id = R.id.txt_timer;
      TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.video_preview;
      FrameLayout videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.walletAuthVideoCV;
      CameraView walletAuthVideoCV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthVideoCV == null) {
        break missingId;
      }

      id = R.id.walletAuthVideoFL;
      FrameLayout walletAuthVideoFL = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthVideoFL == null) {
        break missingId;
      }

      id = R.id.walletAuthVideoOverlayIV;
      AppCompatImageView walletAuthVideoOverlayIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthVideoOverlayIV == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; any other view type raises
      // ClassCastException here instead of the missing-view error.
      return new FragmentFourthStepCaptureVideoBinding((ScrollView) rootView, btnCaptureVideo,
          btnPlayVideo, progressbar, txtDescriptionTakePicture, txtEditVideo, txtTakePicture,
          txtTimer, videoPreview, videoView, walletAuthVideoCV, walletAuthVideoFL,
          walletAuthVideoOverlayIV);
    }
    // getResourceName returns the full package:type/entry form, so if txt_timer were absent, id
    // would hold R.id.txt_timer and the message would end with that view's qualified id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
