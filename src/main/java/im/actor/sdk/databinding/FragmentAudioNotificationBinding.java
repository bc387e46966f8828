/*
 * Binds the fragment_audio_notification layout to typed fields: two AppCompatImageViews, a
 * ProgressBar and a TextView under a LinearLayout root. inflate creates the tree and hands the
 * root to bind. bind resolves the four ids in the order close, progress, pause, title. On the
 * first missing one, it throws a NullPointerException carrying that id's resource name. Fields are
 * final, so a binding keeps the views it found at bind time.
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

public final class FragmentAudioNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView audioPlayerNotificationCloseIV;

  @NonNull
  public final ProgressBar audioPlayerNotificationPB;

  @NonNull
  public final AppCompatImageView audioPlayerNotificationPauseIV;

  @NonNull
  public final TextView audioPlayerNotificationTitleTV;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentAudioNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audioPlayerNotificationCloseIV,
      @NonNull ProgressBar audioPlayerNotificationPB,
      @NonNull AppCompatImageView audioPlayerNotificationPauseIV,
      @NonNull TextView audioPlayerNotificationTitleTV) {
    this.rootView = rootView;
    this.audioPlayerNotificationCloseIV = audioPlayerNotificationCloseIV;
    this.audioPlayerNotificationPB = audioPlayerNotificationPB;
    this.audioPlayerNotificationPauseIV = audioPlayerNotificationPauseIV;
    this.audioPlayerNotificationTitleTV = audioPlayerNotificationTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root itself rather than the parent, which bind
    // needs. Attachment happens on the next lines instead, and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // On a break, control skips to the exception below with id still naming the failed lookup.
    missingId: {
      id = R.id.audioPlayerNotificationCloseIV;
      AppCompatImageView audioPlayerNotificationCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationCloseIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationPB;
      ProgressBar audioPlayerNotificationPB = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationPB == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationPauseIV;
      AppCompatImageView audioPlayerNotificationPauseIV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationPauseIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationTitleTV;
      TextView audioPlayerNotificationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationTitleTV == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the root field's type. A different root type throws
      // ClassCastException.
      return new FragmentAudioNotificationBinding((LinearLayout) rootView,
          audioPlayerNotificationCloseIV, audioPlayerNotificationPB, audioPlayerNotificationPauseIV,
          audioPlayerNotificationTitleTV);
    }
    // Example: with the progress bar's id absent, the close view is found, id becomes
    // R.id.audioPlayerNotificationPB, the lookup returns null and the message reports that name.
    // The pause and title views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
