/*
 * Gives typed access to the audio_item layout, a LinearLayout containing an AudioView from
 * im.actor.sdk.controllers.media.view and a FrameLayout named selectedFL. Both inflate overloads
 * pass the new root to bind, which checks the two children in order. The binding is built only
 * when both children exist.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;

public final class AudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioView audioView;

  @NonNull
  public final FrameLayout selectedFL;

  private AudioItemBinding(@NonNull LinearLayout rootView, @NonNull AudioView audioView,
      @NonNull FrameLayout selectedFL) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.selectedFL = selectedFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached during inflation and is added with addView afterward, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.audioView;
      // The found view is assigned to AudioView, so a view of another class with this id throws
      // ClassCastException.
      AudioView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.selectedFL;
      FrameLayout selectedFL = ViewBindings.findChildViewById(rootView, id);
      if (selectedFL == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AudioItemBinding((LinearLayout) rootView, audioView, selectedFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
