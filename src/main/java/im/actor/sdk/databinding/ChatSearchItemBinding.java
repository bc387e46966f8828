/*
 * Wraps one chat search result row built from the chat_search_item layout. inflate creates the
 * row, optionally attaches it to a parent, and passes its root to bind. bind resolves an avatar, a
 * content icon, content, date and sender text views, and a divider. These are checked one after
 * another, and the first one missing aborts with a NullPointerException. A successful binding
 * exposes the six children as final fields and the ConstraintLayout root through getRoot. A row
 * holder can reuse them without repeated id searches.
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
import im.actor.sdk.view.avatar.AvatarView;

public final class ChatSearchItemBinding implements ViewBinding {
  /**
   * The row's root view, kept private and exposed only through getRoot, which narrows the return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's AvatarView, so the layout entry for this id must be that class or a
   * subclass.
   */
  @NonNull
  public final AvatarView chatSearchResultItemAvatarAV;

  /**
   * Image child for the content; the lookup is generic, so the declared type decides what the
   * found view is treated as.
   */
  @NonNull
  public final AppCompatImageView chatSearchResultItemContentIV;

  @NonNull
  public final AppCompatTextView chatSearchResultItemContentTV;

  @NonNull
  public final AppCompatTextView chatSearchResultItemDateTV;

  /**
   * Typed as the app's DividerView, which the layout must declare for this id.
   */
  @NonNull
  public final DividerView chatSearchResultItemDividerDV;

  @NonNull
  public final AppCompatTextView chatSearchResultItemSenderTV;

  private ChatSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView chatSearchResultItemAvatarAV,
      @NonNull AppCompatImageView chatSearchResultItemContentIV,
      @NonNull AppCompatTextView chatSearchResultItemContentTV,
      @NonNull AppCompatTextView chatSearchResultItemDateTV,
      @NonNull DividerView chatSearchResultItemDividerDV,
      @NonNull AppCompatTextView chatSearchResultItemSenderTV) {
    this.rootView = rootView;
    this.chatSearchResultItemAvatarAV = chatSearchResultItemAvatarAV;
    this.chatSearchResultItemContentIV = chatSearchResultItemContentIV;
    this.chatSearchResultItemContentTV = chatSearchResultItemContentTV;
    this.chatSearchResultItemDateTV = chatSearchResultItemDateTV;
    this.chatSearchResultItemDividerDV = chatSearchResultItemDividerDV;
    this.chatSearchResultItemSenderTV = chatSearchResultItemSenderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row with no layout params taken from a container; inside list adapters the
   * three-argument form with the list as parent is the one that keeps sizing attributes.
   */
  @NonNull
  public static ChatSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so that bind receives the row itself; if the inflater
    // attached, it would return the parent instead.
    View root = inflater.inflate(R.layout.chat_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSearchItemBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // Each lookup assigns id first and breaks on null, leaving the rest unchecked; with six
      // views, at most one missing id is reported per call.
      id = R.id.chatSearchResultItemAvatarAV;
      AvatarView chatSearchResultItemAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultItemAvatarAV == null) {
        break missingId;
      }

      id = R.id.chatSearchResultItemContentIV;
      AppCompatImageView chatSearchResultItemContentIV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultItemContentIV == null) {
        break missingId;
      }

      id = R.id.chatSearchResultItemContentTV;
      AppCompatTextView chatSearchResultItemContentTV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultItemContentTV == null) {
        break missingId;
      }

      id = R.id.chatSearchResultItemDateTV;
      AppCompatTextView chatSearchResultItemDateTV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultItemDateTV == null) {
        break missingId;
      }

      id = R.id.chatSearchResultItemDividerDV;
      DividerView chatSearchResultItemDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultItemDividerDV == null) {
        break missingId;
      }

      id = R.id.chatSearchResultItemSenderTV;
      AppCompatTextView chatSearchResultItemSenderTV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultItemSenderTV == null) {
        break missingId;
      }

      // All six children were found, so the constructor receives only non-null references; the
      // root cast requires a ConstraintLayout top view.
      return new ChatSearchItemBinding((ConstraintLayout) rootView, chatSearchResultItemAvatarAV,
          chatSearchResultItemContentIV, chatSearchResultItemContentTV, chatSearchResultItemDateTV,
          chatSearchResultItemDividerDV, chatSearchResultItemSenderTV);
    }
    // Only reached by a break; the resource name, not the integer id, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
