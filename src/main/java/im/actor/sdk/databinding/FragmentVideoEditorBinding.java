/*
 * Holds direct references to the views of the fragment_video_editor layout so callers can reach
 * them without their own id lookups. The inflate methods create the layout and pass its root to
 * bind. bind searches for each required child by id and builds the binding only once all twelve
 * are found. If any one is absent, it throws instead. The fields are final and set once in the
 * private constructor, so a binding always refers to the same view objects.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class FragmentVideoEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText caption;

  @NonNull
  public final TextView higherQuality;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final TextView lowerSize;

  @NonNull
  public final ConstraintLayout ownerContainer;

  @NonNull
  public final AppCompatImageView playIV;

  @NonNull
  public final CircularView progress;

  @NonNull
  public final TextView properties;

  @NonNull
  public final SeekBar quality;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final PlayerView video;

  @NonNull
  public final FrameLayout videoTrimmer;

  /**
   * Private so that instances come only from bind, which passes each argument only after finding
   * it in the layout.
   */
  private FragmentVideoEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText caption,
      @NonNull TextView higherQuality, @NonNull AppCompatImageView ibEmoji,
      @NonNull TextView lowerSize, @NonNull ConstraintLayout ownerContainer,
      @NonNull AppCompatImageView playIV, @NonNull CircularView progress,
      @NonNull TextView properties, @NonNull SeekBar quality, @NonNull AppCompatImageView send,
      @NonNull PlayerView video, @NonNull FrameLayout videoTrimmer) {
    this.rootView = rootView;
    this.caption = caption;
    this.higherQuality = higherQuality;
    this.ibEmoji = ibEmoji;
    this.lowerSize = lowerSize;
    this.ownerContainer = ownerContainer;
    this.playIV = playIV;
    this.progress = progress;
    this.properties = properties;
    this.quality = quality;
    this.send = send;
    this.video = video;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach always false, so the inflater can build layout params
    // suited to parent while the attaching step stays separate below. attachToParent true with a
    // null parent reaches parent.addView and throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id on the
    // first missing view in this order. For example, with caption present but higherQuality and
    // send both absent, the exception names higherQuality only.
    missingId: {
      id = R.id.caption;
      EditText caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.higherQuality;
      TextView higherQuality = ViewBindings.findChildViewById(rootView, id);
      if (higherQuality == null) {
        break missingId;
      }

      id = R.id.ibEmoji;
      AppCompatImageView ibEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.lowerSize;
      TextView lowerSize = ViewBindings.findChildViewById(rootView, id);
      if (lowerSize == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      ConstraintLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.playIV;
      AppCompatImageView playIV = ViewBindings.findChildViewById(rootView, id);
      if (playIV == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.properties;
      TextView properties = ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      id = R.id.quality;
      SeekBar quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoTrimmer;
      FrameLayout videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a LinearLayout,
      // even if every child was found.
      return new FragmentVideoEditorBinding((LinearLayout) rootView, caption, higherQuality,
          ibEmoji, lowerSize, ownerContainer, playIV, progress, properties, quality, send, video,
          videoTrimmer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
