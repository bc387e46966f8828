/*
 * Gives typed, non-null references to the views of the media-picture layout, whose root is a
 * RelativeLayout. Either inflate overload builds R.layout.fragment_media_picture and hands the
 * root to bind. bind finds the six child views by id in field order. It throws on the first
 * missing one, so every returned binding has all six fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.github.chrisbanes.photoview.PhotoView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Several fields use library view types: image is a PhotoView and progress is a CircularView. A
 * view with a matching id but a different class fails with ClassCastException in bind.
 */
public final class FragmentMediaPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View background;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout ownerContainer;

  @NonNull
  public final CircularView progress;

  private FragmentMediaPictureBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull View background, @NonNull PhotoView image, @NonNull TextView name,
      @NonNull RelativeLayout ownerContainer, @NonNull CircularView progress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.image = image;
    this.name = name;
    this.ownerContainer = ownerContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not parent, which bind requires;
    // attachment, if asked for, follows by hand.
    View root = inflater.inflate(R.layout.fragment_media_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id first, so the exception below always names the first absent view in the
    // order avatar, background, image, name, ownerContainer, progress.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      RelativeLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, not FrameLayout as in the other bindings; a layout
      // whose root element is another type throws ClassCastException here.
      return new FragmentMediaPictureBinding((RelativeLayout) rootView, avatar, background, image,
          name, ownerContainer, progress);
    }
    // Example: with avatar and background present but no image, the third lookup breaks with id
    // equal to R.id.image, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
