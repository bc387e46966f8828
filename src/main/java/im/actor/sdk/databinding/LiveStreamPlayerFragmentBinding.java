/*
 * Gives typed access to the live_stream_player_fragment layout, a ConstraintLayout holding a media
 * player view, a toolbar, a progress view, an overlay and an actions area with its image. The
 * inflate overloads load the layout and call bind, which resolves the six children by ID in a
 * fixed order and builds the binding; bind also works on a root inflated elsewhere. If any child
 * is absent, bind throws a NullPointerException naming it, so no binding exists with an unset
 * field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

/**
 * All six child references plus the root are final and non-null, set once through the private
 * constructor that only bind calls.
 */
public final class LiveStreamPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveStreamPlayerActionsContainerFL;

  @NonNull
  public final AppCompatImageView liveStreamPlayerActionsIV;

  @NonNull
  public final FrameLayout liveStreamPlayerOverlayFL;

  @NonNull
  public final CircularView liveStreamPlayerProgressBarCV;

  @NonNull
  public final Toolbar liveStreamPlayerToolbar;

  /**
   * A PlayerView from the media3 UI library; this binding only holds the reference and attaches no
   * player.
   */
  @NonNull
  public final PlayerView liveStreamPlayerViewSPV;

  private LiveStreamPlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveStreamPlayerActionsContainerFL,
      @NonNull AppCompatImageView liveStreamPlayerActionsIV,
      @NonNull FrameLayout liveStreamPlayerOverlayFL,
      @NonNull CircularView liveStreamPlayerProgressBarCV,
      @NonNull Toolbar liveStreamPlayerToolbar, @NonNull PlayerView liveStreamPlayerViewSPV) {
    this.rootView = rootView;
    this.liveStreamPlayerActionsContainerFL = liveStreamPlayerActionsContainerFL;
    this.liveStreamPlayerActionsIV = liveStreamPlayerActionsIV;
    this.liveStreamPlayerOverlayFL = liveStreamPlayerOverlayFL;
    this.liveStreamPlayerProgressBarCV = liveStreamPlayerProgressBarCV;
    this.liveStreamPlayerToolbar = liveStreamPlayerToolbar;
    this.liveStreamPlayerViewSPV = liveStreamPlayerViewSPV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent, so the root has no parent layout params
    // until added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view as this layout's root; a non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.live_stream_player_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamPlayerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each search, so a break leaves the ID of the first missing view. For
    // example, in a layout lacking the toolbar, the check for liveStreamPlayerToolbar breaks and
    // that ID is reported even if the player view is also gone.
    missingId: {
      id = R.id.liveStreamPlayerActionsContainerFL;
      FrameLayout liveStreamPlayerActionsContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPlayerActionsContainerFL == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerActionsIV;
      AppCompatImageView liveStreamPlayerActionsIV = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPlayerActionsIV == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerOverlayFL;
      FrameLayout liveStreamPlayerOverlayFL = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPlayerOverlayFL == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerProgressBarCV;
      CircularView liveStreamPlayerProgressBarCV = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPlayerProgressBarCV == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerToolbar;
      Toolbar liveStreamPlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPlayerToolbar == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerViewSPV;
      PlayerView liveStreamPlayerViewSPV = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPlayerViewSPV == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root is cast to ConstraintLayout here and
      // throws ClassCastException if it is another type.
      return new LiveStreamPlayerFragmentBinding((ConstraintLayout) rootView,
          liveStreamPlayerActionsContainerFL, liveStreamPlayerActionsIV, liveStreamPlayerOverlayFL,
          liveStreamPlayerProgressBarCV, liveStreamPlayerToolbar, liveStreamPlayerViewSPV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
