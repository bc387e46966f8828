/*
 * Gives typed access to the views of the chat_header_view layout, which has a ConstraintLayout
 * root. Inflating through this class or calling bind on an existing root both lead to the same
 * lookup. That lookup searches for seven children by id in a fixed order and fails on the first
 * one absent. The resulting binding holds final references, so it stays tied to the one view tree
 * it was built from. A new tree needs a new binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.emoji.stickers.StickerView;

public final class ChatHeaderViewBinding implements ViewBinding {
  /**
   * The layout's top view; bind's cast means the layout must keep a ConstraintLayout at its root,
   * or binding throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatHeaderCloseIV;

  @NonNull
  public final AppCompatTextView chatHeaderIconTV;

  /**
   * Nested container found by id beneath the root, distinct from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout chatHeaderImageContainerCL;

  @NonNull
  public final AppCompatTextView chatHeaderMessageTV;

  /**
   * Typed as the app's own StickerView, so the layout must use that class, or a subclass of it,
   * for this id.
   */
  @NonNull
  public final StickerView chatHeaderStickerView;

  @NonNull
  public final AppCompatImageView chatHeaderThumbIV;

  /**
   * Typed as the app's DividerView; a plain View with this id would not match the field type.
   */
  @NonNull
  public final DividerView divider;

  private ChatHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatHeaderCloseIV, @NonNull AppCompatTextView chatHeaderIconTV,
      @NonNull ConstraintLayout chatHeaderImageContainerCL,
      @NonNull AppCompatTextView chatHeaderMessageTV, @NonNull StickerView chatHeaderStickerView,
      @NonNull AppCompatImageView chatHeaderThumbIV, @NonNull DividerView divider) {
    this.rootView = rootView;
    this.chatHeaderCloseIV = chatHeaderCloseIV;
    this.chatHeaderIconTV = chatHeaderIconTV;
    this.chatHeaderImageContainerCL = chatHeaderImageContainerCL;
    this.chatHeaderMessageTV = chatHeaderMessageTV;
    this.chatHeaderStickerView = chatHeaderStickerView;
    this.chatHeaderThumbIV = chatHeaderThumbIV;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: null parent and no attaching, leaving the caller to add getRoot
   * somewhere later.
   */
  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps one code path for both cases; the
    // caller must supply a parent when asking to attach.
    View root = inflater.inflate(R.layout.chat_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHeaderViewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; on a break it is the one reported in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order. For example, if the close icon is present but the icon
      // text view is absent, id equals R.id.chatHeaderIconTV at the break and only that id is
      // reported, even if later views are missing too.
      id = R.id.chatHeaderCloseIV;
      AppCompatImageView chatHeaderCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderCloseIV == null) {
        break missingId;
      }

      id = R.id.chatHeaderIconTV;
      AppCompatTextView chatHeaderIconTV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderIconTV == null) {
        break missingId;
      }

      id = R.id.chatHeaderImageContainerCL;
      ConstraintLayout chatHeaderImageContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderImageContainerCL == null) {
        break missingId;
      }

      id = R.id.chatHeaderMessageTV;
      AppCompatTextView chatHeaderMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderMessageTV == null) {
        break missingId;
      }

      id = R.id.chatHeaderStickerView;
      StickerView chatHeaderStickerView = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderStickerView == null) {
        break missingId;
      }

      id = R.id.chatHeaderThumbIV;
      AppCompatImageView chatHeaderThumbIV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderThumbIV == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what lets every field be
      // declared NonNull.
      return new ChatHeaderViewBinding((ConstraintLayout) rootView, chatHeaderCloseIV, chatHeaderIconTV, chatHeaderImageContainerCL, chatHeaderMessageTV, chatHeaderStickerView, chatHeaderThumbIV, divider);
    }
    // Converts the numeric id to its resource name for the message, so the failure names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
