/*
 * Gives typed access to the attach_adapter_music_item layout: a LinearLayout root with a delete
 * icon, an AudioView and a caption text view. inflate creates the tree and delegates to bind. bind
 * looks the three children up by id and builds the binding only if every one is found. Otherwise
 * it throws a NullPointerException that names the missing resource.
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
import im.actor.sdk.controllers.media.view.AudioView;

public final class AttachAdapterMusicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachAdapterMusicDeleteIV;

  /**
   * Custom audio view from the media controllers package, looked up second, between the delete
   * icon and the caption.
   */
  @NonNull
  public final AudioView audioView;

  @NonNull
  public final AppCompatTextView musicCaption;

  /**
   * Called only from bind, so all three child fields are non-null.
   */
  private AttachAdapterMusicItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachAdapterMusicDeleteIV, @NonNull AudioView audioView,
      @NonNull AppCompatTextView musicCaption) {
    this.rootView = rootView;
    this.attachAdapterMusicDeleteIV = attachAdapterMusicDeleteIV;
    this.audioView = audioView;
    this.musicCaption = musicCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so the item's root is
    // what gets bound.
    View root = inflater.inflate(R.layout.attach_adapter_music_item, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterMusicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If audioView is missing, the delete icon check passes, id becomes R.id.audioView, and the
    // caption is never looked up.
    missingId: {
      id = R.id.attachAdapterMusicDeleteIV;
      AppCompatImageView attachAdapterMusicDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (attachAdapterMusicDeleteIV == null) {
        break missingId;
      }

      id = R.id.audioView;
      AudioView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.musicCaption;
      AppCompatTextView musicCaption = ViewBindings.findChildViewById(rootView, id);
      if (musicCaption == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top-level view is a LinearLayout.
      return new AttachAdapterMusicItemBinding((LinearLayout) rootView,
          attachAdapterMusicDeleteIV, audioView, musicCaption);
    }
    // Builds the exception text from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
