/*
 * Holds typed references to the root RelativeLayout of the fragment_media_holder layout and to six
 * views inside it, so callers use fields instead of repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind can also wrap a tree that was inflated elsewhere. Each
 * view is looked up once, so every field keeps pointing at the same view for the life of the
 * binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

/**
 * Every public field is non-null once an instance exists, because bind reaches the constructor
 * only after all six lookups have succeeded.
 */
public final class FragmentMediaHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mediaHolderFragmentCenterActions;

  @NonNull
  public final AppCompatImageView mediaHolderFragmentDownloadBtn;

  @NonNull
  public final SubsamplingScaleImageView mediaHolderFragmentImageView;

  @NonNull
  public final ImageView mediaHolderFragmentPlayBtn;

  @NonNull
  public final CircularView mediaHolderFragmentProgressBar;

  @NonNull
  public final VideoView mediaHolderFragmentVideoView;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, which
   * guarantees the lookups ran first.
   */
  private FragmentMediaHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mediaHolderFragmentCenterActions,
      @NonNull AppCompatImageView mediaHolderFragmentDownloadBtn,
      @NonNull SubsamplingScaleImageView mediaHolderFragmentImageView,
      @NonNull ImageView mediaHolderFragmentPlayBtn,
      @NonNull CircularView mediaHolderFragmentProgressBar,
      @NonNull VideoView mediaHolderFragmentVideoView) {
    this.rootView = rootView;
    this.mediaHolderFragmentCenterActions = mediaHolderFragmentCenterActions;
    this.mediaHolderFragmentDownloadBtn = mediaHolderFragmentDownloadBtn;
    this.mediaHolderFragmentImageView = mediaHolderFragmentImageView;
    this.mediaHolderFragmentPlayBtn = mediaHolderFragmentPlayBtn;
    this.mediaHolderFragmentProgressBar = mediaHolderFragmentProgressBar;
    this.mediaHolderFragmentVideoView = mediaHolderFragmentVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, and bind
    // needs that root. The parent still supplies layout parameters. If attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_media_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaHolderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only when a lookup
    // came back null. Lookups go in a fixed order, so the first missing id in that order is the
    // one reported.
    missingId: {
      id = R.id.mediaHolderFragmentCenterActions;
      FrameLayout mediaHolderFragmentCenterActions = rootView.findViewById(id);
      if (mediaHolderFragmentCenterActions == null) {
        break missingId;
      }

      id = R.id.mediaHolderFragmentDownloadBtn;
      AppCompatImageView mediaHolderFragmentDownloadBtn = rootView.findViewById(id);
      if (mediaHolderFragmentDownloadBtn == null) {
        break missingId;
      }

      id = R.id.mediaHolderFragmentImageView;
      SubsamplingScaleImageView mediaHolderFragmentImageView = rootView.findViewById(id);
      if (mediaHolderFragmentImageView == null) {
        break missingId;
      }

      id = R.id.mediaHolderFragmentPlayBtn;
      ImageView mediaHolderFragmentPlayBtn = rootView.findViewById(id);
      if (mediaHolderFragmentPlayBtn == null) {
        break missingId;
      }

      id = R.id.mediaHolderFragmentProgressBar;
      CircularView mediaHolderFragmentProgressBar = rootView.findViewById(id);
      if (mediaHolderFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.mediaHolderFragmentVideoView;
      VideoView mediaHolderFragmentVideoView = rootView.findViewById(id);
      if (mediaHolderFragmentVideoView == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentMediaHolderBinding((RelativeLayout) rootView,
          mediaHolderFragmentCenterActions, mediaHolderFragmentDownloadBtn,
          mediaHolderFragmentImageView, mediaHolderFragmentPlayBtn, mediaHolderFragmentProgressBar,
          mediaHolderFragmentVideoView);
    }
    // id still holds the value from the failed lookup, so the exception names exactly that view's
    // resource, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
