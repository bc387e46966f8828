/*
 * Binds the adapter_dialog_user layout, which adds two avatar views (a plain ImageView and an
 * AvatarView) and a name field to the shared bubble parts: badges, forward line, quote, reactions,
 * state icon, time and view count. inflate hands the new tree to bind, which finds each of twelve
 * child IDs in turn and only then constructs the binding. One missing ID aborts with an exception
 * naming it. The root BubbleContainer is exposed both by getRoot and the mainContainer field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterDialogUserBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  /**
   * Any ImageView subclass satisfies contactAvatar, while userAvatar must be an AvatarView or
   * subclass; a view of the wrong class fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageView contactAvatar;

  /**
   * A LinearLayout in this layout, unlike the ConstraintLayout used for fl_bubble in the text and
   * unread layouts.
   */
  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Set in bind from the root itself, so it equals getRoot().
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AvatarView userAvatar;

  @NonNull
  public final AppCompatTextView viewCountTV;

  /**
   * Private, so instances exist only through bind, which passes no null argument.
   */
  private AdapterDialogUserBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ImageView contactAvatar,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull QuoteView quote, @NonNull RecyclerView reactionRV,
      @NonNull AppCompatImageView stateIcon, @NonNull TextView time, @NonNull TextView tvName,
      @NonNull AvatarView userAvatar, @NonNull AppCompatTextView viewCountTV) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.contactAvatar = contactAvatar;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.tvName = tvName;
    this.userAvatar = userAvatar;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are left for the container that later adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.adapter_dialog_user, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null result jumps past the return to the throw after this block, with id left at the ID
    // that failed.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.forwardLine;
      AppCompatImageView forwardLine = ViewBindings.findChildViewById(rootView, id);
      if (forwardLine == null) {
        break missingId;
      }

      id = R.id.forwardTv;
      TextView forwardTv = ViewBindings.findChildViewById(rootView, id);
      if (forwardTv == null) {
        break missingId;
      }

      // The root is cast, not searched for, because the child search never returns the root. Five
      // lookups precede this, so a missing child among them is reported before any
      // ClassCastException from a wrong root class.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.quote;
      QuoteView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.reactionRV;
      RecyclerView reactionRV = ViewBindings.findChildViewById(rootView, id);
      if (reactionRV == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      // A view under this ID that is not an AvatarView throws ClassCastException at this
      // assignment instead of reaching the missing-ID message.
      AvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded.
      return new AdapterDialogUserBinding((BubbleContainer) rootView, badgeContainerFBL,
          contactAvatar, flBubble, forwardLine, forwardTv, mainContainer, quote, reactionRV,
          stateIcon, time, tvName, userAvatar, viewCountTV);
    }
    // getResourceName turns the failed id into its full package:type/entry name; for a missing
    // contact_avatar the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
