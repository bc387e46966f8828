/*
 * Gives typed access to the attach_photo_item layout, a FrameLayout holding an animated check box,
 * a drawee image, and a card with a duration text inside it. Callers either inflate through one of
 * the overloads or pass an existing tree to bind. Both routes confirm that all four children exist
 * before the private constructor runs. The duration card and its text are required like the rest,
 * so a layout without them cannot be bound.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;

public final class AttachPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleAnimatedCheckBox check;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final MaterialCardView videoDurationRootCV;

  @NonNull
  public final AppCompatTextView videoDurationTV;

  private AttachPhotoItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleAnimatedCheckBox check, @NonNull SimpleDraweeView image,
      @NonNull MaterialCardView videoDurationRootCV, @NonNull AppCompatTextView videoDurationTV) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.videoDurationRootCV = videoDurationRootCV;
    this.videoDurationTV = videoDurationTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned root the same whether or not
    // it is attached; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.attach_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachPhotoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step writes id before searching, so the break leaves id at the view that failed. With
    // check and image found but videoDurationRootCV missing, the message names
    // videoDurationRootCV.
    missingId: {
      id = R.id.check;
      CircleAnimatedCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.videoDurationRootCV;
      MaterialCardView videoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.videoDurationTV;
      AppCompatTextView videoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTV == null) {
        break missingId;
      }

      // The root has to be a FrameLayout for the cast to hold.
      return new AttachPhotoItemBinding((FrameLayout) rootView, check, image, videoDurationRootCV,
          videoDurationTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
