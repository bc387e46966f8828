/*
 * Binds the audio_view layout, whose root is a ConstraintLayout, to eight typed child views.
 * inflate builds the tree and always passes it to bind. bind looks each child up by id and either
 * constructs the binding or throws naming the first absent id. Callers then read the fields
 * directly; CircularView comes from the imported progress library and the rest from the platform
 * and AppCompat.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class AudioViewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout. bind casts the given view to this type, so
   * binding any other root type fails after the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView musicActionIV;

  @NonNull
  public final AppCompatImageView musicCover;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final CircularView musicProgressBar;

  @NonNull
  public final SeekBar musicSB;

  @NonNull
  public final CheckBox musicSelectCB;

  @NonNull
  public final TextView musicTimer;

  @NonNull
  public final TextView singerName;

  /**
   * Only bind calls this, after confirming that each argument is non-null.
   */
  private AudioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView musicActionIV, @NonNull AppCompatImageView musicCover,
      @NonNull TextView musicName, @NonNull CircularView musicProgressBar,
      @NonNull SeekBar musicSB, @NonNull CheckBox musicSelectCB, @NonNull TextView musicTimer,
      @NonNull TextView singerName) {
    this.rootView = rootView;
    this.musicActionIV = musicActionIV;
    this.musicCover = musicCover;
    this.musicName = musicName;
    this.musicProgressBar = musicProgressBar;
    this.musicSB = musicSB;
    this.musicSelectCB = musicSelectCB;
    this.musicTimer = musicTimer;
    this.singerName = singerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.audio_view, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The order of these checks sets which id the error names. For example, if musicCover and
      // singerName are both missing, the second lookup fails first and musicCover is reported.
      id = R.id.musicActionIV;
      AppCompatImageView musicActionIV = ViewBindings.findChildViewById(rootView, id);
      if (musicActionIV == null) {
        break missingId;
      }

      id = R.id.musicCover;
      AppCompatImageView musicCover = ViewBindings.findChildViewById(rootView, id);
      if (musicCover == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.musicProgressBar;
      CircularView musicProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (musicProgressBar == null) {
        break missingId;
      }

      id = R.id.musicSB;
      SeekBar musicSB = ViewBindings.findChildViewById(rootView, id);
      if (musicSB == null) {
        break missingId;
      }

      id = R.id.musicSelectCB;
      CheckBox musicSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (musicSelectCB == null) {
        break missingId;
      }

      id = R.id.musicTimer;
      TextView musicTimer = ViewBindings.findChildViewById(rootView, id);
      if (musicTimer == null) {
        break missingId;
      }

      id = R.id.singerName;
      TextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      // Only reached when all eight views were found. A root that is not a ConstraintLayout fails
      // at this cast.
      return new AudioViewBinding((ConstraintLayout) rootView, musicActionIV, musicCover,
          musicName, musicProgressBar, musicSB, musicSelectCB, musicTimer, singerName);
    }
    // Converts the last assigned id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
