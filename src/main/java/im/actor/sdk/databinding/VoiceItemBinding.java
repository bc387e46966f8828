/*
 * Binds the voice_item layout: a root LinearLayout holding a FrameLayout named selectedFL and a
 * VoiceView. inflate produces the view tree, and bind resolves both children by id, in that order,
 * before the private constructor stores them. getRoot returns the LinearLayout for adding to a
 * container.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.VoiceView;

public final class VoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout selectedFL;

  @NonNull
  public final VoiceView voiceView;

  private VoiceItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout selectedFL,
      @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.selectedFL = selectedFL;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // selectedFL is searched first and voiceView second. The id local always holds the id being
    // searched, so the exception built below names whichever required child was absent first.
    missingId: {
      id = R.id.selectedFL;
      FrameLayout selectedFL = ViewBindings.findChildViewById(rootView, id);
      if (selectedFL == null) {
        break missingId;
      }

      id = R.id.voiceView;
      VoiceView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      return new VoiceItemBinding((LinearLayout) rootView, selectedFL, voiceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name for the message; the throw is
    // reached only through a break above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
