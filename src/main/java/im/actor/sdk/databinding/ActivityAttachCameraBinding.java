/*
 * Binds the activity_attach_camera layout to typed fields for its camera preview, flash and switch
 * icons, hint text, shutter button and video-duration card and label, all under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind resolves the seven children by id in
 * the order of its steps, stopping at the first absent one. The result is a binding holding every
 * view, or a NullPointerException naming the id that could not be found. CameraView and
 * ShutterButton are the app's own view classes, so the layout must declare those exact types.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;
import im.actor.sdk.controllers.conversation.attach.camera.ShutterButton;

public final class ActivityAttachCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatImageView flashIV;

  @NonNull
  public final TextView hintTV;

  @NonNull
  public final ShutterButton shutterButton;

  @NonNull
  public final AppCompatImageView switchIV;

  @NonNull
  public final MaterialCardView videoDurationRootCV;

  @NonNull
  public final TextView videoDurationTV;

  private ActivityAttachCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull AppCompatImageView flashIV,
      @NonNull TextView hintTV, @NonNull ShutterButton shutterButton,
      @NonNull AppCompatImageView switchIV, @NonNull MaterialCardView videoDurationRootCV,
      @NonNull TextView videoDurationTV) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.flashIV = flashIV;
    this.hintTV = hintTV;
    this.shutterButton = shutterButton;
    this.switchIV = switchIV;
    this.videoDurationRootCV = videoDurationRootCV;
    this.videoDurationTV = videoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater apply the parent's layout
    // params while leaving the add decision to the check below.
    View root = inflater.inflate(R.layout.activity_attach_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachCameraBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cameraView, flashIV, hintTV, shutterButton, switchIV, videoDurationRootCV,
    // videoDurationTV. If several views are missing, only the earliest in this order is reported.
    // For example, a layout missing both hintTV and switchIV fails on hintTV.
    missingId: {
      id = R.id.cameraView;
      // findChildViewById returns null when no descendant has the id, which triggers the break
      // instead of an immediate exception.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.flashIV;
      AppCompatImageView flashIV = ViewBindings.findChildViewById(rootView, id);
      if (flashIV == null) {
        break missingId;
      }

      id = R.id.hintTV;
      TextView hintTV = ViewBindings.findChildViewById(rootView, id);
      if (hintTV == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      ShutterButton shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.switchIV;
      AppCompatImageView switchIV = ViewBindings.findChildViewById(rootView, id);
      if (switchIV == null) {
        break missingId;
      }

      id = R.id.videoDurationRootCV;
      MaterialCardView videoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.videoDurationTV;
      TextView videoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTV == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every field of the new binding is
      // non-null. The root must still be a ConstraintLayout for the cast.
      return new ActivityAttachCameraBinding((ConstraintLayout) rootView, cameraView, flashIV,
          hintTV, shutterButton, switchIV, videoDurationRootCV, videoDurationTV);
    }
    // id still holds the failed lookup's id, which is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
