/*
 * Wraps the audio_player_head layout so callers read its child views from public final fields
 * instead of calling findViewById. Both inflate overloads build the view tree and always end in
 * bind. bind looks up twelve required child views by id and hands them, with the FrameLayout root,
 * to the private constructor, or throws naming the first absent id. So every path either yields a
 * fully populated binding or fails. Instances share no state; each one only holds references to
 * views owned by the inflated hierarchy.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class AudioPlayerHeadBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its declared type matches the cast in bind, so the
   * layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is final and non-null once construction finishes, because bind calls
   * the constructor only after each lookup has succeeded.
   */
  @NonNull
  public final TextView audioPlayerFragmentDurationSecondTV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentImageIV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentMenuMoreIV;

  @NonNull
  public final TextView audioPlayerFragmentMusicNameTV;

  @NonNull
  public final TextView audioPlayerFragmentMusicSingerTV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentNextIV;

  @NonNull
  public final TextView audioPlayerFragmentNowSecondTV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentPlayIV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentPreviousIV;

  @NonNull
  public final SeekBar audioPlayerFragmentProgressSB;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentRepeatIV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentShuffleIV;

  /**
   * Private, so bind is the only way to build an instance. It stores its arguments without
   * checking them and relies on bind's null checks.
   */
  private AudioPlayerHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioPlayerFragmentDurationSecondTV,
      @NonNull AppCompatImageView audioPlayerFragmentImageIV,
      @NonNull AppCompatImageView audioPlayerFragmentMenuMoreIV,
      @NonNull TextView audioPlayerFragmentMusicNameTV,
      @NonNull TextView audioPlayerFragmentMusicSingerTV,
      @NonNull AppCompatImageView audioPlayerFragmentNextIV,
      @NonNull TextView audioPlayerFragmentNowSecondTV,
      @NonNull AppCompatImageView audioPlayerFragmentPlayIV,
      @NonNull AppCompatImageView audioPlayerFragmentPreviousIV,
      @NonNull SeekBar audioPlayerFragmentProgressSB,
      @NonNull AppCompatImageView audioPlayerFragmentRepeatIV,
      @NonNull AppCompatImageView audioPlayerFragmentShuffleIV) {
    this.rootView = rootView;
    this.audioPlayerFragmentDurationSecondTV = audioPlayerFragmentDurationSecondTV;
    this.audioPlayerFragmentImageIV = audioPlayerFragmentImageIV;
    this.audioPlayerFragmentMenuMoreIV = audioPlayerFragmentMenuMoreIV;
    this.audioPlayerFragmentMusicNameTV = audioPlayerFragmentMusicNameTV;
    this.audioPlayerFragmentMusicSingerTV = audioPlayerFragmentMusicSingerTV;
    this.audioPlayerFragmentNextIV = audioPlayerFragmentNextIV;
    this.audioPlayerFragmentNowSecondTV = audioPlayerFragmentNowSecondTV;
    this.audioPlayerFragmentPlayIV = audioPlayerFragmentPlayIV;
    this.audioPlayerFragmentPreviousIV = audioPlayerFragmentPreviousIV;
    this.audioPlayerFragmentProgressSB = audioPlayerFragmentProgressSB;
    this.audioPlayerFragmentRepeatIV = audioPlayerFragmentRepeatIV;
    this.audioPlayerFragmentShuffleIV = audioPlayerFragmentShuffleIV;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers get the layout type without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root's layout attributes are not resolved against any
    // container, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to that parent without adding the view yet. Adding is done by hand below, so the view
    // handed to bind is the layout root and never the parent.
    View root = inflater.inflate(R.layout.audio_player_head, parent, false);
    // attachToParent true requires a non-null parent. The single-argument overload always passes
    // false, so it never reaches parent.addView with null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the view was attached, so attachment never changes which child
    // views are found.
    return bind(root);
  }

  @NonNull
  public static AudioPlayerHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // A labelled block is used instead of a loop. Each failed lookup breaks out to the shared
    // error code below and skips the constructor call.
    missingId: {
      // Lookups run in field order, which decides which id is reported when several views are
      // absent. For example, with both audioPlayerFragmentImageIV and
      // audioPlayerFragmentProgressSB missing, the second lookup breaks first and the message
      // names only the image view's resource.
      id = R.id.audioPlayerFragmentDurationSecondTV;
      TextView audioPlayerFragmentDurationSecondTV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentDurationSecondTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentImageIV;
      AppCompatImageView audioPlayerFragmentImageIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentImageIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentMenuMoreIV;
      AppCompatImageView audioPlayerFragmentMenuMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentMenuMoreIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentMusicNameTV;
      TextView audioPlayerFragmentMusicNameTV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentMusicNameTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentMusicSingerTV;
      TextView audioPlayerFragmentMusicSingerTV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentMusicSingerTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentNextIV;
      AppCompatImageView audioPlayerFragmentNextIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentNextIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentNowSecondTV;
      TextView audioPlayerFragmentNowSecondTV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentNowSecondTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentPlayIV;
      AppCompatImageView audioPlayerFragmentPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentPlayIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentPreviousIV;
      AppCompatImageView audioPlayerFragmentPreviousIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentPreviousIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentProgressSB;
      SeekBar audioPlayerFragmentProgressSB = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentProgressSB == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentRepeatIV;
      AppCompatImageView audioPlayerFragmentRepeatIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentRepeatIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentShuffleIV;
      AppCompatImageView audioPlayerFragmentShuffleIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentShuffleIV == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null. The cast throws
      // ClassCastException if the root passed to bind is not a FrameLayout, even when every child
      // was found.
      return new AudioPlayerHeadBinding((FrameLayout) rootView, audioPlayerFragmentDurationSecondTV, audioPlayerFragmentImageIV, audioPlayerFragmentMenuMoreIV, audioPlayerFragmentMusicNameTV, audioPlayerFragmentMusicSingerTV, audioPlayerFragmentNextIV, audioPlayerFragmentNowSecondTV, audioPlayerFragmentPlayIV, audioPlayerFragmentPreviousIV, audioPlayerFragmentProgressSB, audioPlayerFragmentRepeatIV, audioPlayerFragmentShuffleIV);
    }
    // getResourceName turns the stored id into its package:type/name form for the message. If the
    // id is not among this view's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required child is reported at bind time as a NullPointerException carrying the
    // resource name, rather than surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
