/*
 * Binds the audio_view_mini layout, rooted in a LinearLayout, to three required children. inflate
 * creates the tree and hands it to bind. bind resolves mediaTypeTV, musicActionIV and
 * musicProgressBar by id, then constructs the binding or throws with the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class AudioViewMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mediaTypeTV;

  @NonNull
  public final AppCompatImageView musicActionIV;

  @NonNull
  public final CircularView musicProgressBar;

  /**
   * Private, with bind as its only caller; the arguments are stored unchecked because bind has
   * already rejected nulls.
   */
  private AudioViewMiniBinding(@NonNull LinearLayout rootView, @NonNull TextView mediaTypeTV,
      @NonNull AppCompatImageView musicActionIV, @NonNull CircularView musicProgressBar) {
    this.rootView = rootView;
    this.mediaTypeTV = mediaTypeTV;
    this.musicActionIV = musicActionIV;
    this.musicProgressBar = musicProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root. Attaching afterwards requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.audio_view_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewMiniBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Checked first, so this id is the one reported when none of the children exist, for
      // instance when a view without them is passed to bind.
      id = R.id.mediaTypeTV;
      TextView mediaTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeTV == null) {
        break missingId;
      }

      id = R.id.musicActionIV;
      AppCompatImageView musicActionIV = ViewBindings.findChildViewById(rootView, id);
      if (musicActionIV == null) {
        break missingId;
      }

      id = R.id.musicProgressBar;
      CircularView musicProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (musicProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though all three
      // children were found.
      return new AudioViewMiniBinding((LinearLayout) rootView, mediaTypeTV, musicActionIV,
          musicProgressBar);
    }
    // id still holds the resource whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
