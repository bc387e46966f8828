/*
 * Binds the fragment_audio layout, whose root must be a FrameLayout, to typed fields for its
 * RecyclerView and ProgressBar children. Both inflate overloads inflate the layout and end in
 * bind. bind looks the two children up in order and throws a NullPointerException naming the first
 * one not found; otherwise it builds the binding through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audioFragmentRV;

  @NonNull
  public final ProgressBar audioLoadingPB;

  private FragmentAudioBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audioFragmentRV, @NonNull ProgressBar audioLoadingPB) {
    this.rootView = rootView;
    this.audioFragmentRV = audioFragmentRV;
    this.audioLoadingPB = audioLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.audioFragmentRV;
      RecyclerView audioFragmentRV = ViewBindings.findChildViewById(rootView, id);
      if (audioFragmentRV == null) {
        break missingId;
      }

      id = R.id.audioLoadingPB;
      ProgressBar audioLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (audioLoadingPB == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a root of another type fails
      // with ClassCastException rather than the missing-view message.
      return new FragmentAudioBinding((FrameLayout) rootView, audioFragmentRV, audioLoadingPB);
    }
    // Example: with audioLoadingPB absent, id still equals R.id.audioLoadingPB here and the
    // message ends with id/audioLoadingPB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
