/*
 * Binds one row of the message reactions list, made from the message_reactions_adapter_item
 * layout: an avatar and two text views under a LinearLayout root. inflate creates the view tree
 * and passes it to bind. Bind resolves the three children by id in a fixed order and either
 * returns a fully populated instance or throws a NullPointerException naming the first id not
 * found. Bind can also be called directly on an already inflated view of this layout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class MessageReactionsAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView messageReactionsListItemAvatarAV;

  @NonNull
  public final AppCompatTextView messageReactionsListItemNameTV;

  @NonNull
  public final AppCompatTextView messageReactionsListItemTV;

  private MessageReactionsAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView messageReactionsListItemAvatarAV,
      @NonNull AppCompatTextView messageReactionsListItemNameTV,
      @NonNull AppCompatTextView messageReactionsListItemTV) {
    this.rootView = rootView;
    this.messageReactionsListItemAvatarAV = messageReactionsListItemAvatarAV;
    this.messageReactionsListItemNameTV = messageReactionsListItemNameTV;
    this.messageReactionsListItemTV = messageReactionsListItemTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageReactionsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageReactionsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens separately below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_reactions_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageReactionsAdapterItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error below.
    int id;
    // Lookups run avatar, name, then text; the first that returns null ends the block, so later
    // views are never searched.
    missingId: {
      id = R.id.messageReactionsListItemAvatarAV;
      AvatarView messageReactionsListItemAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListItemAvatarAV == null) {
        break missingId;
      }

      id = R.id.messageReactionsListItemNameTV;
      AppCompatTextView messageReactionsListItemNameTV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListItemNameTV == null) {
        break missingId;
      }

      id = R.id.messageReactionsListItemTV;
      AppCompatTextView messageReactionsListItemTV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListItemTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a view with these ids but a different
      // root type would throw ClassCastException here.
      return new MessageReactionsAdapterItemBinding((LinearLayout) rootView,
          messageReactionsListItemAvatarAV, messageReactionsListItemNameTV,
          messageReactionsListItemTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
