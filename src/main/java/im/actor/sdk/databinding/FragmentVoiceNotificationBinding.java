/*
 * Collects typed references to the views of the fragment_voice_notification layout: a divider,
 * close, pause and speed icons, a progress bar and a title text. The inflate methods create the
 * layout and hand its root to bind. bind looks up all six children by id in a fixed order. It
 * returns a binding holding all of them, or throws naming the first one it could not find. The
 * fields are final, so a binding always refers to the views it was built with.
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
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentVoiceNotificationBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerView divider;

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
   * Private so that bind is the only way to build one, which means every argument was found first.
   */
  private FragmentVoiceNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull DividerView divider,
      @NonNull AppCompatImageView voicePlayerNotificationCloseIV,
      @NonNull ProgressBar voicePlayerNotificationPB,
      @NonNull AppCompatImageView voicePlayerNotificationPauseIV,
      @NonNull AppCompatImageView voicePlayerNotificationSpeedIV,
      @NonNull TextView voicePlayerNotificationTitleTV) {
    this.rootView = rootView;
    this.divider = divider;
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
  public static FragmentVoiceNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that addView below is the only attaching step. It runs only
    // when attachToParent is true, and it throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_voice_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it on the first missing view in this
    // order. For example, if divider is found but voicePlayerNotificationCloseIV is not, the
    // message names that close icon even when later views are also missing.
    missingId: {
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationCloseIV;
      AppCompatImageView voicePlayerNotificationCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationCloseIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationPB;
      ProgressBar voicePlayerNotificationPB = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationPB == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationPauseIV;
      AppCompatImageView voicePlayerNotificationPauseIV = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationPauseIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationSpeedIV;
      AppCompatImageView voicePlayerNotificationSpeedIV = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationSpeedIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationTitleTV;
      TextView voicePlayerNotificationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // all six children were found.
      return new FragmentVoiceNotificationBinding((LinearLayout) rootView, divider,
          voicePlayerNotificationCloseIV, voicePlayerNotificationPB, voicePlayerNotificationPauseIV,
          voicePlayerNotificationSpeedIV, voicePlayerNotificationTitleTV);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
