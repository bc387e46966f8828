/*
 * Binds media_view_material to typed fields with the same names and types as MediaViewBinding;
 * only the inflated layout resource differs. The inflate overloads build the tree, then bind
 * checks each of the five children by id in field order. It either returns the filled holder or
 * throws a NullPointerException naming the first id not found.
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

public final class MediaViewMaterialBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so the layout's root
   * must be that type.
   */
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
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private MediaViewMaterialBinding(@NonNull ConstraintLayout rootView,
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
  public static MediaViewMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build the root's layout params. With
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.media_view_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewMaterialBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this labeled block to the error path. Falling through to the
    // return means all five views exist.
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

      // A root of another type fails here with a ClassCastException, after all child lookups have
      // passed.
      return new MediaViewMaterialBinding((ConstraintLayout) rootView, mediaViewCenterActionFL,
          mediaViewCenterActionIV, mediaViewImageIV, mediaViewProgressCV, mediaViewVideoDurationTV);
    }
    // Example: if only mediaViewCenterActionFL is absent, the very first lookup breaks out. The
    // message names that id, and the remaining four views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
