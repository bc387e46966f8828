/*
 * Wraps the fragment_video_trimmer layout: start and end handle icons, a VideoTimeLine of frames
 * and an indicator subtree that gets its own nested binding. bind looks up each child by id in a
 * fixed order and hands the indicator view to FragmentVideoTrimmerIndicatorBinding.bind. It
 * returns one object holding all four parts, or throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.video.VideoTimeLine;

public final class FragmentVideoTrimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView videoTrimmerEnd;

  @NonNull
  public final VideoTimeLine videoTrimmerFrames;

  /**
   * Holds a binding rather than a view, so the indicator's bar is reached as
   * videoTrimmerIndicator.bar and its root through videoTrimmerIndicator.getRoot().
   */
  @NonNull
  public final FragmentVideoTrimmerIndicatorBinding videoTrimmerIndicator;

  @NonNull
  public final AppCompatImageView videoTrimmerStart;

  private FragmentVideoTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView videoTrimmerEnd, @NonNull VideoTimeLine videoTrimmerFrames,
      @NonNull FragmentVideoTrimmerIndicatorBinding videoTrimmerIndicator,
      @NonNull AppCompatImageView videoTrimmerStart) {
    this.rootView = rootView;
    this.videoTrimmerEnd = videoTrimmerEnd;
    this.videoTrimmerFrames = videoTrimmerFrames;
    this.videoTrimmerIndicator = videoTrimmerIndicator;
    this.videoTrimmerStart = videoTrimmerStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here. Attaching happens below
    // only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoTrimmerEnd;
      AppCompatImageView videoTrimmerEnd = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerEnd == null) {
        break missingId;
      }

      id = R.id.videoTrimmerFrames;
      VideoTimeLine videoTrimmerFrames = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerFrames == null) {
        break missingId;
      }

      id = R.id.videoTrimmerIndicator;
      // Found as a plain View because the nested binding does its own typing. It must be a
      // ConstraintLayout that contains a bar child.
      View videoTrimmerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerIndicator == null) {
        break missingId;
      }
      // The nested bind runs before videoTrimmerStart is checked and throws on its own. A missing
      // bar therefore produces an exception naming bar, not an id of this layout. A missing
      // videoTrimmerStart is reported only when the indicator bound first.
      FragmentVideoTrimmerIndicatorBinding binding_videoTrimmerIndicator = FragmentVideoTrimmerIndicatorBinding.bind(videoTrimmerIndicator);

      id = R.id.videoTrimmerStart;
      AppCompatImageView videoTrimmerStart = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerStart == null) {
        break missingId;
      }

      return new FragmentVideoTrimmerBinding((ConstraintLayout) rootView, videoTrimmerEnd,
          videoTrimmerFrames, binding_videoTrimmerIndicator, videoTrimmerStart);
    }
    // Reached only by a break, so id holds the first missing id among the three looked up directly
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
