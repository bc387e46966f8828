/*
 * Wraps the inflated fragmet_voice_notification layout, whose root is a LinearLayout, with direct
 * references to its close, pause and speed image views, its progress bar and its title text.
 * Control always ends in bind, which checks the five ids in turn and either builds the instance or
 * throws for the first id it cannot find. inflate only adds the step of creating the tree and,
 * when requested, attaching it to a parent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Once constructed, all five view fields are non-null and final, so callers can use them without
 * null checks.
 */
public final class FragmetVoiceNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView voicePlayerNotificationCloseIV;

  @NonNull
  public final ProgressBar voicePlayerNotificationPB;

  @NonNull
  public final AppCompatImageView voicePlayerNotificationPauseIV;

  @NonNull
  public final AppCompatImageView voicePlayerNotificationSpeedIV;

  @NonNull
  public final TextView voicePlayerNotificationTitleTV;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private FragmetVoiceNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView voicePlayerNotificationCloseIV,
      @NonNull ProgressBar voicePlayerNotificationPB,
      @NonNull AppCompatImageView voicePlayerNotificationPauseIV,
      @NonNull AppCompatImageView voicePlayerNotificationSpeedIV,
      @NonNull TextView voicePlayerNotificationTitleTV) {
    this.rootView = rootView;
    this.voicePlayerNotificationCloseIV = voicePlayerNotificationCloseIV;
    this.voicePlayerNotificationPB = voicePlayerNotificationPB;
    this.voicePlayerNotificationPauseIV = voicePlayerNotificationPauseIV;
    this.voicePlayerNotificationSpeedIV = voicePlayerNotificationSpeedIV;
    this.voicePlayerNotificationTitleTV = voicePlayerNotificationTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmetVoiceNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters; attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmetVoiceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the new root rather than parent. Attachment is
    // done separately below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragmet_voice_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmetVoiceNotificationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A null result at any step breaks out of this block to the throw below. Only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.voicePlayerNotificationCloseIV;
      AppCompatImageView voicePlayerNotificationCloseIV = rootView.findViewById(id);
      if (voicePlayerNotificationCloseIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationPB;
      ProgressBar voicePlayerNotificationPB = rootView.findViewById(id);
      if (voicePlayerNotificationPB == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationPauseIV;
      AppCompatImageView voicePlayerNotificationPauseIV = rootView.findViewById(id);
      if (voicePlayerNotificationPauseIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationSpeedIV;
      AppCompatImageView voicePlayerNotificationSpeedIV = rootView.findViewById(id);
      if (voicePlayerNotificationSpeedIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationTitleTV;
      TextView voicePlayerNotificationTitleTV = rootView.findViewById(id);
      if (voicePlayerNotificationTitleTV == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast fails with ClassCastException.
      return new FragmetVoiceNotificationBinding((LinearLayout) rootView,
          voicePlayerNotificationCloseIV, voicePlayerNotificationPB, voicePlayerNotificationPauseIV,
          voicePlayerNotificationSpeedIV, voicePlayerNotificationTitleTV);
    }
    // Turns the id of the failed lookup into its resource name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
