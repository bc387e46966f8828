/*
 * Binds the fragment_audio_player layout, rooted in a CoordinatorLayout, to typed fields: a
 * LinearLayout, two FrameLayouts and a nested binding for a header. bind looks up each id in
 * order. For the header, it first finds the view as a plain View and then wraps it with
 * AudioPlayerHeadBinding.bind, so callers reach the header's parts through
 * audioPlayerFragmentHeaderView. A missing id among the four produces a NullPointerException
 * naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout audioPlayerFragmentBottomSheet;

  /**
   * Holds a binding object, not a view, built from the view found under this id.
   */
  @NonNull
  public final AudioPlayerHeadBinding audioPlayerFragmentHeaderView;

  @NonNull
  public final FrameLayout audioPlayerFragmentListContainerFL;

  @NonNull
  public final FrameLayout audioPlayerFragmentSheetCancel;

  private FragmentAudioPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout audioPlayerFragmentBottomSheet,
      @NonNull AudioPlayerHeadBinding audioPlayerFragmentHeaderView,
      @NonNull FrameLayout audioPlayerFragmentListContainerFL,
      @NonNull FrameLayout audioPlayerFragmentSheetCancel) {
    this.rootView = rootView;
    this.audioPlayerFragmentBottomSheet = audioPlayerFragmentBottomSheet;
    this.audioPlayerFragmentHeaderView = audioPlayerFragmentHeaderView;
    this.audioPlayerFragmentListContainerFL = audioPlayerFragmentListContainerFL;
    this.audioPlayerFragmentSheetCancel = audioPlayerFragmentSheetCancel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root's layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root for bind, with the parent used only
    // for layout params.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.audioPlayerFragmentBottomSheet;
      LinearLayout audioPlayerFragmentBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentBottomSheet == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentHeaderView;
      // Typed as plain View because only its presence is checked here. Its inner views are
      // resolved by the nested bind call next.
      View audioPlayerFragmentHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentHeaderView == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null. If it throws,
      // that exception propagates from this call and the message below is not built.
      AudioPlayerHeadBinding binding__audioPlayerFragmentHeaderView = AudioPlayerHeadBinding.bind(audioPlayerFragmentHeaderView);

      id = R.id.audioPlayerFragmentListContainerFL;
      FrameLayout audioPlayerFragmentListContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentListContainerFL == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentSheetCancel;
      FrameLayout audioPlayerFragmentSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFragmentSheetCancel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout.
      return new FragmentAudioPlayerBinding((CoordinatorLayout) rootView,
          audioPlayerFragmentBottomSheet, binding__audioPlayerFragmentHeaderView,
          audioPlayerFragmentListContainerFL, audioPlayerFragmentSheetCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
