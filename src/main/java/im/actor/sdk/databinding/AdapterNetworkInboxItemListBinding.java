/*
 * Holds typed references to the views of one inflated list-item layout so an adapter can fill them
 * without repeated lookups. Both inflate methods end in bind, and a caller may also pass an
 * existing view to bind directly. bind looks up eight required children in a fixed order and
 * throws on the first one it cannot find, so a returned binding has every field set. The
 * RelativeLayout root is what getRoot hands back for use as the item view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding points at the same views for its whole life.
 */
public final class AdapterNetworkInboxItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView from;

  @NonNull
  public final AvatarView icon;

  @NonNull
  public final LinearLayout lay1;

  @NonNull
  public final LinearLayout lay2;

  @NonNull
  public final TextView title;

  private AdapterNetworkInboxItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView count, @NonNull TextView date, @NonNull TextView description,
      @NonNull TextView from, @NonNull AvatarView icon, @NonNull LinearLayout lay1,
      @NonNull LinearLayout lay2, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.date = date;
    this.description = description;
    this.from = from;
    this.icon = icon;
    this.lay1 = lay1;
    this.lay2 = lay2;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNetworkInboxItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params from the layout file are not applied.
    // Use the three-argument form when the item goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNetworkInboxItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params here, and the attach happens below through addView.
    View root = inflater.inflate(R.layout.adapter_network_inbox_item_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNetworkInboxItemListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, so only the first missing child is reported. For example,
      // if both date and title are absent, the message names date.
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.icon;
      AvatarView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lay1;
      LinearLayout lay1 = ViewBindings.findChildViewById(rootView, id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.lay2;
      LinearLayout lay2 = ViewBindings.findChildViewById(rootView, id);
      if (lay2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. A root of any other type throws
      // ClassCastException here, even after every child was found.
      return new AdapterNetworkInboxItemListBinding((RelativeLayout) rootView, count, date,
          description, from, icon, lay1, lay2, title);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
