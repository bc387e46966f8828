/*
 * Binds one row of the fragment_chat_mention_item layout: a LinearLayout root with an avatar, an
 * inner container, a divider, a hint text and a name text. inflate builds the tree and passes it
 * to bind, which finds all five views in order before the private constructor runs. So every field
 * is non-null once a binding exists, and the first missing view ends the lookups with a
 * NullPointerException naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentChatMentionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * A child found by its id, and a separate view from the root, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Typed as a plain View, so bind accepts any kind of view with this id, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView mentionHint;

  @NonNull
  public final TextView name;

  private FragmentChatMentionItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull LinearLayout container, @NonNull View divider,
      @NonNull TextView mentionHint, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.divider = divider;
    this.mentionHint = mentionHint;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_mention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMentionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mentionHint;
      TextView mentionHint = ViewBindings.findChildViewById(rootView, id);
      if (mentionHint == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a missing child
      // is reported before a wrong root type would be.
      return new FragmentChatMentionItemBinding((LinearLayout) rootView, avatar, container, divider,
          mentionHint, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
