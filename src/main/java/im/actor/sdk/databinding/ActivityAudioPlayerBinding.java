/*
 * Binds the activity_audio_player layout to typed fields: a RelativeLayout root and one
 * FrameLayout used as a bottom-sheet container. inflate creates the tree and passes it to bind.
 * bind finds the FrameLayout by id below the root and returns the binding. If the FrameLayout is
 * absent, it throws a NullPointerException naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout AudioPlayerActivityBottomSheetFL;

  private ActivityAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout AudioPlayerActivityBottomSheetFL) {
    this.rootView = rootView;
    this.AudioPlayerActivityBottomSheetFL = AudioPlayerActivityBottomSheetFL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure reported below always names
      // R.id.AudioPlayerActivityBottomSheetFL.
      id = R.id.AudioPlayerActivityBottomSheetFL;
      FrameLayout AudioPlayerActivityBottomSheetFL = ViewBindings.findChildViewById(rootView, id);
      if (AudioPlayerActivityBottomSheetFL == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top element must be of that type or a
      // ClassCastException follows.
      return new ActivityAudioPlayerBinding((RelativeLayout) rootView,
          AudioPlayerActivityBottomSheetFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
