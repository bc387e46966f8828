/*
 * Binds the forwarded-form message row, R.layout.adapter_dialog_forwarded_form, to a holder of
 * twenty-two views. inflate creates the tree and hands its root to bind. bind looks up twenty-one
 * children by id in field order, takes the root itself as mainContainer, and passes everything to
 * the private constructor. The first failed lookup ends the search and raises a
 * NullPointerException naming that id, so callers either get a holder with no null field or no
 * holder at all. The BubbleContainer root is shared by getRoot() and mainContainer.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterDialogForwardedFormBinding implements ViewBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final TextView formEntryFormName;

  @NonNull
  public final TextView formEntryItemDraftTV;

  @NonNull
  public final LinearLayout formEntryItemPendingLL;

  @NonNull
  public final LinearLayout formEntryItemRootLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Same object as rootView and getRoot(). bind fills it by cast, not by searching for an id.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView owner;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView viewCountTV;

  @NonNull
  private final BubbleContainer rootView;

  /**
   * Private, and called only from bind once every lookup has succeeded. The argument order must
   * match the call in bind, where rootView is passed first and the same root again as
   * mainContainer.
   */
  private AdapterDialogForwardedFormBinding(@NonNull BubbleContainer rootView,
      @NonNull AvatarView avatar, @NonNull FlexboxLayout badgeContainerFBL, @NonNull TextView date,
      @NonNull LinearLayout descContainer, @NonNull TextView description,
      @NonNull DividerView divider, @NonNull LinearLayout flBubble,
      @NonNull TextView formEntryFormName, @NonNull TextView formEntryItemDraftTV,
      @NonNull LinearLayout formEntryItemPendingLL, @NonNull LinearLayout formEntryItemRootLL,
      @NonNull LinearLayout formEntrySenderInfoLL, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer, @NonNull TextView owner,
      @NonNull QuoteView quote, @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView time, @NonNull AppCompatTextView viewCountTV) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeContainerFBL = badgeContainerFBL;
    this.date = date;
    this.descContainer = descContainer;
    this.description = description;
    this.divider = divider;
    this.flBubble = flBubble;
    this.formEntryFormName = formEntryFormName;
    this.formEntryItemDraftTV = formEntryItemDraftTV;
    this.formEntryItemPendingLL = formEntryItemPendingLL;
    this.formEntryItemRootLL = formEntryItemRootLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.owner = owner;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogForwardedFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogForwardedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the inflater returns this layout's root; when attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_forwarded_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogForwardedFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after any break it identifies the view that returned
      // null.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descContainer;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.formEntryFormName;
      TextView formEntryFormName = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFormName == null) {
        break missingId;
      }

      id = R.id.formEntryItemDraftTV;
      TextView formEntryItemDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryItemDraftTV == null) {
        break missingId;
      }

      id = R.id.formEntryItemPendingLL;
      LinearLayout formEntryItemPendingLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntryItemPendingLL == null) {
        break missingId;
      }

      id = R.id.formEntryItemRootLL;
      LinearLayout formEntryItemRootLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntryItemRootLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntrySenderInfoLL == null) {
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

      // A direct cast of the root, not a lookup, so it cannot trigger the missing-view break. A
      // root of another type raises ClassCastException here.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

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

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      // All twenty-one looked-up views are non-null at this point.
      return new AdapterDialogForwardedFormBinding((BubbleContainer) rootView, avatar,
          badgeContainerFBL, date, descContainer, description, divider, flBubble, formEntryFormName,
          formEntryItemDraftTV, formEntryItemPendingLL, formEntryItemRootLL, formEntrySenderInfoLL,
          forwardLine, forwardTv, mainContainer, owner, quote, reactionRV, stateIcon, time,
          viewCountTV);
    }
    // Example: if formEntryItemPendingLL is missing, the avatar through formEntryItemDraftTV
    // lookups succeed and id holds R.id.formEntryItemPendingLL at the break. The message ends with
    // that resource's full package:type/entry name. Views later in the order, such as owner or
    // time, are not checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
