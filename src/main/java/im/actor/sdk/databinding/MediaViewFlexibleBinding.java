/*
 * Binds media_view_flexible, whose ConstraintLayout root is exposed twice: through getRoot and
 * through the public mediaViewCL field. bind first takes the root itself, then resolves five
 * children by id in field order. The holder is built only when all are found; the first missing
 * one produces a NullPointerException carrying its resource name. Unlike MediaViewBinding, the
 * main image field is named mediaViewImageDV, though its type is still AppCompatImageView.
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

public final class MediaViewFlexibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns both from the one view it receives.
   */
  @NonNull
  public final ConstraintLayout mediaViewCL;

  @NonNull
  public final FrameLayout mediaViewCenterActionFL;

  @NonNull
  public final AppCompatImageView mediaViewCenterActionIV;

  @NonNull
  public final AppCompatImageView mediaViewImageDV;

  @NonNull
  public final CircularView mediaViewProgressCV;

  @NonNull
  public final AppCompatTextView mediaViewVideoDurationTV;

  /**
   * Private, so instances come only from bind after all five child lookups have succeeded.
   */
  private MediaViewFlexibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaViewCL, @NonNull FrameLayout mediaViewCenterActionFL,
      @NonNull AppCompatImageView mediaViewCenterActionIV,
      @NonNull AppCompatImageView mediaViewImageDV, @NonNull CircularView mediaViewProgressCV,
      @NonNull AppCompatTextView mediaViewVideoDurationTV) {
    this.rootView = rootView;
    this.mediaViewCL = mediaViewCL;
    this.mediaViewCenterActionFL = mediaViewCenterActionFL;
    this.mediaViewCenterActionIV = mediaViewCenterActionIV;
    this.mediaViewImageDV = mediaViewImageDV;
    this.mediaViewProgressCV = mediaViewProgressCV;
    this.mediaViewVideoDurationTV = mediaViewVideoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.media_view_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewFlexibleBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the error path can name the first child that is missing.
    int id;
    // The root is cast to ConstraintLayout as the block's first step, before any id is assigned. A
    // root of another type therefore fails with a ClassCastException rather than the missing-view
    // error.
    missingId: {
      // The root layout itself is bound as mediaViewCL
      ConstraintLayout mediaViewCL = (ConstraintLayout) rootView;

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

      // Looked up as an AppCompatImageView, so a view of an incompatible type under this id fails
      // with a ClassCastException at this assignment.
      id = R.id.mediaViewImageDV;
      AppCompatImageView mediaViewImageDV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewImageDV == null) {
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

      // rootView is cast again here, so the root and mediaViewCL receive the same instance.
      return new MediaViewFlexibleBinding((ConstraintLayout) rootView, mediaViewCL,
          mediaViewCenterActionFL, mediaViewCenterActionIV, mediaViewImageDV, mediaViewProgressCV,
          mediaViewVideoDurationTV);
    }
    // mediaViewCL is never looked up by id, so the reported name is always one of the five child
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
