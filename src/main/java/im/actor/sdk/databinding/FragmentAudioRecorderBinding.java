/*
 * Binds the fragment_audio_recorder layout, a LinearLayout root containing one VoiceRecorderView
 * stored as recordBtn. inflate builds the tree and passes the root to bind. bind looks the view up
 * by id and throws a NullPointerException naming the id if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.inputbar.VoiceRecorderView;

public final class FragmentAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as VoiceRecorderView, so the view under this id must be that class or a subclass.
   * Otherwise the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final VoiceRecorderView recordBtn;

  private FragmentAudioRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull VoiceRecorderView recordBtn) {
    this.rootView = rootView;
    this.recordBtn = recordBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. The parent only supplies layout params, and
    // attaching is done by hand.
    View root = inflater.inflate(R.layout.fragment_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioRecorderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Single lookup, so a break here always reports recordBtn's id.
    missingId: {
      id = R.id.recordBtn;
      VoiceRecorderView recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new FragmentAudioRecorderBinding((LinearLayout) rootView, recordBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
