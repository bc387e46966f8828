/*
 * Binds the voice_recorder_layout view tree, whose root is a FrameLayout, and exposes thirteen
 * children found by id: image views, text views and LinearLayout containers. inflate builds the
 * tree, and bind resolves every child before anything is constructed, so a binding is either
 * returned with all thirteen references non-null or not returned at all. The private constructor
 * only copies those references into final fields. Nothing is looked up again afterwards, so the
 * fields keep pointing at the views found at bind time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class VoiceRecorderLayoutBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot returns the concrete class. bind casts the supplied root to
   * it, so a root of any other type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView voiceRecArrowUpIV;

  @NonNull
  public final LinearLayout voiceRecAudioContainerLL;

  @NonNull
  public final AppCompatImageView voiceRecAudioIV;

  @NonNull
  public final AppCompatImageView voiceRecAudioShapeIV;

  @NonNull
  public final AppCompatTextView voiceRecCancelClickTV;

  @NonNull
  public final AppCompatTextView voiceRecCancelSlideTV;

  @NonNull
  public final AppCompatImageView voiceRecDelPreviewIV;

  @NonNull
  public final AppCompatTextView voiceRecDelPreviewTimeTV;

  @NonNull
  public final AppCompatImageView voiceRecLockIV;

  @NonNull
  public final LinearLayout voiceRecLockLL;

  @NonNull
  public final AppCompatImageView voiceRecPointIV;

  @NonNull
  public final LinearLayout voiceRecPreviewContainerLL;

  @NonNull
  public final AppCompatTextView voiceRecTimerTV;

  /**
   * Parameters follow the same order as bind's lookups and the argument list at the end of bind.
   * Swapping two arguments of the same type would still compile but would store the wrong views.
   */
  private VoiceRecorderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView voiceRecArrowUpIV,
      @NonNull LinearLayout voiceRecAudioContainerLL, @NonNull AppCompatImageView voiceRecAudioIV,
      @NonNull AppCompatImageView voiceRecAudioShapeIV,
      @NonNull AppCompatTextView voiceRecCancelClickTV,
      @NonNull AppCompatTextView voiceRecCancelSlideTV,
      @NonNull AppCompatImageView voiceRecDelPreviewIV,
      @NonNull AppCompatTextView voiceRecDelPreviewTimeTV, @NonNull AppCompatImageView voiceRecLockIV,
      @NonNull LinearLayout voiceRecLockLL, @NonNull AppCompatImageView voiceRecPointIV,
      @NonNull LinearLayout voiceRecPreviewContainerLL,
      @NonNull AppCompatTextView voiceRecTimerTV) {
    this.rootView = rootView;
    this.voiceRecArrowUpIV = voiceRecArrowUpIV;
    this.voiceRecAudioContainerLL = voiceRecAudioContainerLL;
    this.voiceRecAudioIV = voiceRecAudioIV;
    this.voiceRecAudioShapeIV = voiceRecAudioShapeIV;
    this.voiceRecCancelClickTV = voiceRecCancelClickTV;
    this.voiceRecCancelSlideTV = voiceRecCancelSlideTV;
    this.voiceRecDelPreviewIV = voiceRecDelPreviewIV;
    this.voiceRecDelPreviewTimeTV = voiceRecDelPreviewTimeTV;
    this.voiceRecLockIV = voiceRecLockIV;
    this.voiceRecLockLL = voiceRecLockLL;
    this.voiceRecPointIV = voiceRecPointIV;
    this.voiceRecPreviewContainerLL = voiceRecPreviewContainerLL;
    this.voiceRecTimerTV = voiceRecTimerTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the FrameLayout root gets no layout params from a container and
    // must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own FrameLayout rather than the
    // parent, which bind requires. The explicit addView then attaches it when attachToParent is
    // true, a case in which parent must not be null.
    View root = inflater.inflate(R.layout.voice_recorder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRecorderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The thirteen lookups run in declaration order, and each overwrites id before searching, so a
    // break carries the id of the first absent child. For example, if the first six are found and
    // voiceRecDelPreviewIV is not, the message names voiceRecDelPreviewIV and the remaining six
    // are never searched.
    missingId: {
      id = R.id.voiceRecArrowUpIV;
      AppCompatImageView voiceRecArrowUpIV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecArrowUpIV == null) {
        break missingId;
      }

      id = R.id.voiceRecAudioContainerLL;
      LinearLayout voiceRecAudioContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecAudioContainerLL == null) {
        break missingId;
      }

      id = R.id.voiceRecAudioIV;
      AppCompatImageView voiceRecAudioIV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecAudioIV == null) {
        break missingId;
      }

      id = R.id.voiceRecAudioShapeIV;
      AppCompatImageView voiceRecAudioShapeIV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecAudioShapeIV == null) {
        break missingId;
      }

      id = R.id.voiceRecCancelClickTV;
      AppCompatTextView voiceRecCancelClickTV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecCancelClickTV == null) {
        break missingId;
      }

      id = R.id.voiceRecCancelSlideTV;
      AppCompatTextView voiceRecCancelSlideTV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecCancelSlideTV == null) {
        break missingId;
      }

      id = R.id.voiceRecDelPreviewIV;
      AppCompatImageView voiceRecDelPreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecDelPreviewIV == null) {
        break missingId;
      }

      id = R.id.voiceRecDelPreviewTimeTV;
      AppCompatTextView voiceRecDelPreviewTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecDelPreviewTimeTV == null) {
        break missingId;
      }

      id = R.id.voiceRecLockIV;
      AppCompatImageView voiceRecLockIV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecLockIV == null) {
        break missingId;
      }

      id = R.id.voiceRecLockLL;
      LinearLayout voiceRecLockLL = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecLockLL == null) {
        break missingId;
      }

      id = R.id.voiceRecPointIV;
      AppCompatImageView voiceRecPointIV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecPointIV == null) {
        break missingId;
      }

      id = R.id.voiceRecPreviewContainerLL;
      LinearLayout voiceRecPreviewContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecPreviewContainerLL == null) {
        break missingId;
      }

      id = R.id.voiceRecTimerTV;
      AppCompatTextView voiceRecTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecTimerTV == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast to FrameLayout is the last
      // check and throws ClassCastException for a root of another class.
      return new VoiceRecorderLayoutBinding((FrameLayout) rootView, voiceRecArrowUpIV,
          voiceRecAudioContainerLL, voiceRecAudioIV, voiceRecAudioShapeIV, voiceRecCancelClickTV,
          voiceRecCancelSlideTV, voiceRecDelPreviewIV, voiceRecDelPreviewTimeTV, voiceRecLockIV,
          voiceRecLockLL, voiceRecPointIV, voiceRecPreviewContainerLL, voiceRecTimerTV);
    }
    // Resolves the numeric id left by the break into its resource name so the exception message
    // identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
