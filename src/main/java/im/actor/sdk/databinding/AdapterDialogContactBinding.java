/*
 * Gives typed access to the views of the adapter_dialog_contact layout, whose root is a
 * BubbleContainer with an avatar and two text views inside it. The inflate overloads inflate the
 * layout and pass its root to bind, which may also be called directly. bind finds each required
 * child by ID in a fixed order and builds the binding only when every lookup found a view. A
 * failed lookup ends the method with a NullPointerException naming the missing ID, so callers
 * never receive a partly filled binding.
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

/**
 * A binding owns no state beyond these final view references, each assigned once in the
 * constructor.
 */
public final class AdapterDialogContactBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  /**
   * Typed as a plain ImageView, unlike the AppCompatImageView fields, so only ImageView methods
   * are available through it.
   */
  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * The root view itself, not a descendant; bind fills it by cast and it equals getRoot.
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
  public final TextView tvText;

  @NonNull
  public final AppCompatTextView viewCountTV;

  /**
   * Reachable only from bind, so it never receives views that have not passed its null checks.
   */
  private AdapterDialogContactBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ImageView contactAvatar,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull QuoteView quote, @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView time, @NonNull TextView tvName, @NonNull TextView tvText,
      @NonNull AppCompatTextView viewCountTV) {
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
    this.tvText = tvText;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller is responsible for adding the returned root
    // to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.adapter_dialog_contact, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogContactBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from inside this labeled block skips the return and leaves id holding the ID that
    // found no view.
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

      // The root is cast instead of looked up because findChildViewById searches only below the
      // root; any other root type throws ClassCastException here.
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

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      return new AdapterDialogContactBinding((BubbleContainer) rootView, badgeContainerFBL,
          contactAvatar, flBubble, forwardLine, forwardTv, mainContainer, quote, reactionRV,
          stateIcon, time, tvName, tvText, viewCountTV);
    }
    // Builds the error text from the resource name; if tv_text were the first missing view, the
    // message would end with :id/tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
