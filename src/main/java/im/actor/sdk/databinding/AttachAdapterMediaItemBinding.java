/*
 * Gives typed access to the attach_adapter_media_item layout: a LinearLayout root with a delete
 * icon, an inner LinearLayout container, a caption and a MediaView. inflate builds the tree and
 * passes the root to bind. bind resolves the four children in a fixed order. It returns the
 * binding only when all are found, otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaView;

public final class AttachAdapterMediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachAdapterMediaDeleteIV;

  /**
   * Inner LinearLayout, separate from the root even though both have the same type; it is found by
   * R.id.mediaAttachContainer.
   */
  @NonNull
  public final LinearLayout mediaAttachContainer;

  @NonNull
  public final AppCompatTextView mediaCaption;

  /**
   * Custom media view from the media controllers package; it is checked last.
   */
  @NonNull
  public final MediaView mediaView;

  /**
   * Called only from bind after all four views are found.
   */
  private AttachAdapterMediaItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachAdapterMediaDeleteIV,
      @NonNull LinearLayout mediaAttachContainer, @NonNull AppCompatTextView mediaCaption,
      @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.attachAdapterMediaDeleteIV = attachAdapterMediaDeleteIV;
    this.mediaAttachContainer = mediaAttachContainer;
    this.mediaCaption = mediaCaption;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value on the item's root; the optional attachment happens
    // through addView.
    View root = inflater.inflate(R.layout.attach_adapter_media_item, parent, false);
    // A null parent here raises a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterMediaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run as delete icon, container, caption, media view; e.g. with the caption and media
    // view both absent, id ends on R.id.mediaCaption and the message names the caption only.
    missingId: {
      id = R.id.attachAdapterMediaDeleteIV;
      AppCompatImageView attachAdapterMediaDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (attachAdapterMediaDeleteIV == null) {
        break missingId;
      }

      id = R.id.mediaAttachContainer;
      LinearLayout mediaAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaAttachContainer == null) {
        break missingId;
      }

      id = R.id.mediaCaption;
      AppCompatTextView mediaCaption = ViewBindings.findChildViewById(rootView, id);
      if (mediaCaption == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new AttachAdapterMediaItemBinding((LinearLayout) rootView,
          attachAdapterMediaDeleteIV, mediaAttachContainer, mediaCaption, mediaView);
    }
    // Reports the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
