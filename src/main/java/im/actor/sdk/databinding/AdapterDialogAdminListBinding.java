/*
 * Holds typed references to the views of the adapter_dialog_admin_list layout, whose root is a
 * BubbleContainer. Both inflate overloads end in bind, and bind can also be called directly on a
 * root that was already inflated. bind looks up each required child by ID and calls the private
 * constructor only after every lookup succeeded. The first lookup that returns null stops the
 * search and throws a NullPointerException naming that ID, so a returned binding has no null
 * field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

/**
 * Each field is final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
public final class AdapterDialogAdminListBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Not found by a child lookup: bind stores the root view itself here, so this is the same object
   * that getRoot returns.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView newTxt;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private, so bind is the only caller and its null checks have passed before any field is
   * assigned.
   */
  private AdapterDialogAdminListBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull AppCompatImageView icon, @NonNull BubbleContainer mainContainer,
      @NonNull TextView newTxt, @NonNull QuoteView quote, @NonNull RecyclerView reactionRV,
      @NonNull AppCompatImageView stateIcon, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.newTxt = newTxt;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater applies none of the root element's layout_ attributes, so
   * the caller sizes and attaches the view.
   */
  @NonNull
  public static AdapterDialogAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the inflated root rather than the parent; the
    // parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.adapter_dialog_admin_list, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogAdminListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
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

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants but not the root itself, so the root is
      // taken by cast; a root that is not a BubbleContainer throws ClassCastException here.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.new_txt;
      TextView newTxt = ViewBindings.findChildViewById(rootView, id);
      if (newTxt == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new AdapterDialogAdminListBinding((BubbleContainer) rootView, badgeContainerFBL,
          flBubble, forwardLine, forwardTv, icon, mainContainer, newTxt, quote, reactionRV,
          stateIcon, time, title, type);
    }
    // Reached only through a break, with id still holding the failed lookup; if quote were
    // missing, id is R.id.quote and the message ends with the full resource name ending in
    // :id/quote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
