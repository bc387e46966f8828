/*
 * Holds typed references to the three child views of the fragment_pick_wallpaper layout under a
 * FrameLayout root. The inflate methods inflate the layout and hand the root to bind. bind looks
 * up each id in turn and either builds the binding or throws naming the first id that is missing.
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
import im.actor.sdk.controllers.conversation.view.ChatBackgroundView;

public final class FragmentPickWallpaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  /**
   * ChatBackgroundView is a project class. A view of another class at this id makes bind throw a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ChatBackgroundView wallpaper;

  @NonNull
  public final LinearLayout wallpaperPreviewContainer;

  private FragmentPickWallpaperBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull ChatBackgroundView wallpaper,
      @NonNull LinearLayout wallpaperPreviewContainer) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.wallpaper = wallpaper;
    this.wallpaperPreviewContainer = wallpaperPreviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own FrameLayout; parent
    // only supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pick_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickWallpaperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The resource ids use underscores while the fields use camel case, so background_container
      // fills backgroundContainer.
      id = R.id.background_container;
      LinearLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ChatBackgroundView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_preview_container;
      LinearLayout wallpaperPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPreviewContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null. The cast assumes the root is a
      // FrameLayout.
      return new FragmentPickWallpaperBinding((FrameLayout) rootView, backgroundContainer, wallpaper,
          wallpaperPreviewContainer);
    }
    // The id holds the first missing view, for example R.id.wallpaper if background_container was
    // found but wallpaper was not, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
