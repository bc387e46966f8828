/*
 * Binds the adapter_dialog_unread layout: a BubbleContainer root holding fl_bubble as a
 * ConstraintLayout and one text view, unreadTV. bind checks the two child IDs and builds the
 * binding only if both exist. getRoot and mainContainer both yield the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogUnreadBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final ConstraintLayout flBubble;

  /**
   * Same object as the private root; bind sets both from the one cast.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final AppCompatTextView unreadTV;

  private AdapterDialogUnreadBinding(@NonNull BubbleContainer rootView,
      @NonNull ConstraintLayout flBubble, @NonNull BubbleContainer mainContainer,
      @NonNull AppCompatTextView unreadTV) {
    this.rootView = rootView;
    this.flBubble = flBubble;
    this.mainContainer = mainContainer;
    this.unreadTV = unreadTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.adapter_dialog_unread, parent, false);
    // A true flag with a null parent fails here, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogUnreadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fl_bubble;
      ConstraintLayout flBubble = ViewBindings.findChildViewById(rootView, id);
      if (flBubble == null) {
        break missingId;
      }

      // fl_bubble is looked up first, so a layout missing it reports that ID even if the root is
      // not a BubbleContainer.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.unreadTV;
      AppCompatTextView unreadTV = ViewBindings.findChildViewById(rootView, id);
      if (unreadTV == null) {
        break missingId;
      }

      return new AdapterDialogUnreadBinding((BubbleContainer) rootView, flBubble, mainContainer,
          unreadTV);
    }
    // With only two lookups, id here is either fl_bubble or unreadTV, whichever was tried last and
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
