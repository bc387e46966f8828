/*
 * Binds the pinned_container layout, a ConstraintLayout root with ten required children including
 * close, header, message, loading, thumb, a StickerView and two nested ConstraintLayouts. inflate
 * creates the tree and delegates to bind. bind resolves each child by id and builds the holder
 * through the private constructor only when every lookup succeeded, so no field of a built binding
 * is null. A missing child ends binding with a NullPointerException that names the first absent id
 * in lookup order.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.emoji.stickers.StickerView;

public final class PinnedContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final AppCompatImageView thumb;

  private PinnedContainerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView close,
                                 @NonNull ConstraintLayout contentContainer, @NonNull DividerView divider,
                                 @NonNull TextView header, @NonNull ConstraintLayout imageContainer, @NonNull View line,
                                 @NonNull TextView loading, @NonNull TextView message,
                                 @NonNull StickerView stickerView, @NonNull AppCompatImageView thumb) {
    this.rootView = rootView;
    this.close = close;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.header = header;
    this.imageContainer = imageContainer;
    this.line = line;
    this.loading = loading;
    this.message = message;
    this.stickerView = stickerView;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root comes back detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedContainerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and performed by addView below, so the binding wraps the
    // layout root either way. A true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pinned_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedContainerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical field order, close through thumb, and bind throws on the first
    // gap. For example, a layout missing both header and thumb reports header only.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // Requires rootView itself to be a ConstraintLayout. Any other type raises
      // ClassCastException after all ten lookups have already succeeded.
      return new PinnedContainerBinding((ConstraintLayout) rootView, close, contentContainer,
          divider, header, imageContainer, line, loading, message, stickerView, thumb);
    }
    // Reached only via break missingId, with id still holding the child that was not found;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
