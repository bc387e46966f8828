/*
 * Binds the voice_view layout, a ConstraintLayout root containing nine required children: two
 * image views, a nested ConstraintLayout, two text views, a CircularView, a WaveFormSeekBar, a
 * plain SeekBar and a CheckBox. inflate builds the tree and passes it to bind, which finds every
 * child by id before calling the private constructor, so each public field of a returned binding
 * is non-null.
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
import im.actor.sdk.controllers.media.view.WaveFormSeekBar;

public final class VoiceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBg;

  /**
   * A second ConstraintLayout found among the root's descendants. It is a separate object from
   * rootView, and getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout tempLayout;

  @NonNull
  public final AppCompatImageView voiceActionBTN;

  @NonNull
  public final TextView voiceDate;

  @NonNull
  public final CircularView voiceProgressBar;

  /**
   * voiceSB and voiceSB2 are looked up under different ids and both must be present; they are
   * separate views even though both are seek bars.
   */
  @NonNull
  public final WaveFormSeekBar voiceSB;

  @NonNull
  public final SeekBar voiceSB2;

  @NonNull
  public final CheckBox voiceSelectCB;

  @NonNull
  public final TextView voiceTimer;

  private VoiceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBg, @NonNull ConstraintLayout tempLayout,
      @NonNull AppCompatImageView voiceActionBTN, @NonNull TextView voiceDate,
      @NonNull CircularView voiceProgressBar, @NonNull WaveFormSeekBar voiceSB,
      @NonNull SeekBar voiceSB2, @NonNull CheckBox voiceSelectCB, @NonNull TextView voiceTimer) {
    this.rootView = rootView;
    this.actionBg = actionBg;
    this.tempLayout = tempLayout;
    this.voiceActionBTN = voiceActionBTN;
    this.voiceDate = voiceDate;
    this.voiceProgressBar = voiceProgressBar;
    this.voiceSB = voiceSB;
    this.voiceSB2 = voiceSB2;
    this.voiceSelectCB = voiceSelectCB;
    this.voiceTimer = voiceTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the ConstraintLayout root itself. With
    // attachToParent true it is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go from actionBg to voiceTimer, and id always holds the one being searched. If, say,
    // voiceSB2 is absent, the message names it and voiceSelectCB and voiceTimer are skipped.
    missingId: {
      id = R.id.actionBg;
      AppCompatImageView actionBg = ViewBindings.findChildViewById(rootView, id);
      if (actionBg == null) {
        break missingId;
      }

      id = R.id.tempLayout;
      ConstraintLayout tempLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempLayout == null) {
        break missingId;
      }

      id = R.id.voiceActionBTN;
      AppCompatImageView voiceActionBTN = ViewBindings.findChildViewById(rootView, id);
      if (voiceActionBTN == null) {
        break missingId;
      }

      id = R.id.voiceDate;
      TextView voiceDate = ViewBindings.findChildViewById(rootView, id);
      if (voiceDate == null) {
        break missingId;
      }

      id = R.id.voiceProgressBar;
      CircularView voiceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgressBar == null) {
        break missingId;
      }

      id = R.id.voiceSB;
      WaveFormSeekBar voiceSB = ViewBindings.findChildViewById(rootView, id);
      if (voiceSB == null) {
        break missingId;
      }

      id = R.id.voiceSB2;
      SeekBar voiceSB2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceSB2 == null) {
        break missingId;
      }

      id = R.id.voiceSelectCB;
      CheckBox voiceSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (voiceSelectCB == null) {
        break missingId;
      }

      id = R.id.voiceTimer;
      TextView voiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimer == null) {
        break missingId;
      }

      // Casting to ConstraintLayout here fails with ClassCastException if a root of another class
      // was passed to bind.
      return new VoiceViewBinding((ConstraintLayout) rootView, actionBg, tempLayout, voiceActionBTN,
          voiceDate, voiceProgressBar, voiceSB, voiceSB2, voiceSelectCB, voiceTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
