/*
 * Gives typed access to the views of layout fragment_third_step_take_picture through one object
 * with a field per view. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up eight views by id. It throws a NullPointerException naming the first id it cannot find,
 * and otherwise passes the views to the private constructor. The root must be a ScrollView because
 * bind casts it, and getRoot returns that same view. Callers holding an already inflated view can
 * call bind directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;

public final class FragmentThirdStepTakePictureBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to ScrollView and returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCapturePicture;

  @NonNull
  public final AppCompatImageView imagePreview;

  @NonNull
  public final TextView txtDescriptionTakePicture;

  @NonNull
  public final TextView txtEditPhoto;

  @NonNull
  public final TextView txtTakePicture;

  /**
   * CameraView comes from this SDK's camera package; bind only requires that a view of this class
   * carries the id walletAuthPhotoCV.
   */
  @NonNull
  public final CameraView walletAuthPhotoCV;

  @NonNull
  public final FrameLayout walletAuthPhotoFL;

  @NonNull
  public final AppCompatImageView walletAuthPhotoOverlayIV;

  /**
   * Only bind calls this, and only after all eight lookups succeeded, so every field of an
   * instance is non-null.
   */
  private FragmentThirdStepTakePictureBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCapturePicture, @NonNull AppCompatImageView imagePreview,
      @NonNull TextView txtDescriptionTakePicture, @NonNull TextView txtEditPhoto,
      @NonNull TextView txtTakePicture, @NonNull CameraView walletAuthPhotoCV,
      @NonNull FrameLayout walletAuthPhotoFL, @NonNull AppCompatImageView walletAuthPhotoOverlayIV) {
    this.rootView = rootView;
    this.btnCapturePicture = btnCapturePicture;
    this.imagePreview = imagePreview;
    this.txtDescriptionTakePicture = txtDescriptionTakePicture;
    this.txtEditPhoto = txtEditPhoto;
    this.txtTakePicture = txtTakePicture;
    this.walletAuthPhotoCV = walletAuthPhotoCV;
    this.walletAuthPhotoFL = walletAuthPhotoFL;
    this.walletAuthPhotoOverlayIV = walletAuthPhotoOverlayIV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdStepTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdStepTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root instead of parent.
    // The parent still supplies matching layout params, and the root can then go to bind.
    View root = inflater.inflate(R.layout.fragment_third_step_take_picture, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdStepTakePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is declared outside the labelled block because it is the only value still needed after a
    // break, for the error message; the found views stay scoped inside.
    missingId: {
      id = R.id.btnCapturePicture;
      // The result is null when no view below rootView has this id. A view with the id but another
      // class fails this assignment with a ClassCastException instead.
      MaterialButton btnCapturePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturePicture == null) {
        break missingId;
      }

      id = R.id.image_preview;
      AppCompatImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.txt_description_take_picture;
      TextView txtDescriptionTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionTakePicture == null) {
        break missingId;
      }

      id = R.id.txt_edit_photo;
      TextView txtEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtEditPhoto == null) {
        break missingId;
      }

      id = R.id.txt_take_picture;
      TextView txtTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (txtTakePicture == null) {
        break missingId;
      }

      id = R.id.walletAuthPhotoCV;
      CameraView walletAuthPhotoCV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthPhotoCV == null) {
        break missingId;
      }

      id = R.id.walletAuthPhotoFL;
      FrameLayout walletAuthPhotoFL = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthPhotoFL == null) {
        break missingId;
      }

      id = R.id.walletAuthPhotoOverlayIV;
      AppCompatImageView walletAuthPhotoOverlayIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthPhotoOverlayIV == null) {
        break missingId;
      }

      // This is reached only when all lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentThirdStepTakePictureBinding((ScrollView) rootView, btnCapturePicture,
          imagePreview, txtDescriptionTakePicture, txtEditPhoto, txtTakePicture, walletAuthPhotoCV,
          walletAuthPhotoFL, walletAuthPhotoOverlayIV);
    }
    // id still holds the failed lookup. For example, if btnCapturePicture exists but image_preview
    // does not, the name ends in id/image_preview and the later six lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
