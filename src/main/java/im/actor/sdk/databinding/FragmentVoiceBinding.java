/*
 * Binds the fragment_voice layout, whose root must be a FrameLayout, to typed fields for its
 * RecyclerView and ProgressBar children. Both inflate overloads inflate the layout and end in
 * bind. bind looks the two children up in order and throws a NullPointerException naming the first
 * missing one; otherwise it builds the binding through the private constructor.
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

public final class FragmentVoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView voiceFragmentRV;

  @NonNull
  public final ProgressBar voiceLoadingPB;

  private FragmentVoiceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView voiceFragmentRV, @NonNull ProgressBar voiceLoadingPB) {
    this.rootView = rootView;
    this.voiceFragmentRV = voiceFragmentRV;
    this.voiceLoadingPB = voiceLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.voiceFragmentRV;
      // Only views below rootView are searched, and the result is cast unchecked, so a view of
      // another type under this id throws ClassCastException.
      RecyclerView voiceFragmentRV = ViewBindings.findChildViewById(rootView, id);
      if (voiceFragmentRV == null) {
        break missingId;
      }

      id = R.id.voiceLoadingPB;
      ProgressBar voiceLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoadingPB == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a root of another type is reported by
      // ClassCastException, not by the missing-view message.
      return new FragmentVoiceBinding((FrameLayout) rootView, voiceFragmentRV, voiceLoadingPB);
    }
    // Example: if voiceFragmentRV is absent, id equals R.id.voiceFragmentRV and voiceLoadingPB is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
