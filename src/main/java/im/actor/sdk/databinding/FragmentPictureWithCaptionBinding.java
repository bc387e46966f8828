/*
 * Wraps the picture-with-caption layout. inflate builds the view tree from the layout resource and
 * hands it to bind, which looks up eight child views by ID and stores them, with the root, in
 * final fields. The constructor is private, so a binding only comes from bind, and it throws
 * rather than return one with a view missing. Callers place the tree through getRoot and reach the
 * caption editor, image, video, media controller, progress view and buttons through the public
 * fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class FragmentPictureWithCaptionBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText caption;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MediaController mediaWithCaptionMC;

  @NonNull
  public final ConstraintLayout ownerContainer;

  @NonNull
  public final CircularView progress;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final VideoView video;

  /**
   * Private so that bind, which has already checked every view for null, stays the only way to
   * build an instance.
   */
  private FragmentPictureWithCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText caption, @NonNull AppCompatImageView ibEmoji,
      @NonNull AppCompatImageView image, @NonNull MediaController mediaWithCaptionMC,
      @NonNull ConstraintLayout ownerContainer, @NonNull CircularView progress,
      @NonNull AppCompatImageView send, @NonNull VideoView video) {
    this.rootView = rootView;
    this.caption = caption;
    this.ibEmoji = ibEmoji;
    this.image = image;
    this.mediaWithCaptionMC = mediaWithCaptionMC;
    this.ownerContainer = ownerContainer;
    this.progress = progress;
    this.send = send;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureWithCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureWithCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it,
    // while the line below does the attaching. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_picture_with_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureWithCaptionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    missingId: {
      // IDs are checked in field order, and the error names the first missing one. For example, if
      // caption and ibEmoji are found but image is absent, id still holds R.id.image when the
      // block exits.
      id = R.id.caption;
      AppCompatEditText caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.ibEmoji;
      AppCompatImageView ibEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mediaWithCaptionMC;
      MediaController mediaWithCaptionMC = ViewBindings.findChildViewById(rootView, id);
      if (mediaWithCaptionMC == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      ConstraintLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentPictureWithCaptionBinding((ConstraintLayout) rootView, caption, ibEmoji,
          image, mediaWithCaptionMC, ownerContainer, progress, send, video);
    }
    // getResourceName turns the numeric ID into readable text of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
