/*
 * Binds the adapter_dialog_tag layout, rooted in a BubbleContainer, to typed fields for its
 * bubble, icon, title, type and new label, reaction list, badges, and time and state views. The
 * inflate methods build the view tree and pass it to bind, which can also be used on an already
 * inflated tree. bind finds each child in a fixed order and throws an error naming the first one
 * missing; otherwise it calls the private constructor. The root is exposed both through getRoot()
 * and through mainContainer.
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
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogTagBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Filled by casting the root itself, not by a lookup, so it is the same object as getRoot().
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView newTxt;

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
   * Called only by bind once every lookup has found its view, so no field is null.
   */
  private AdapterDialogTagBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView icon, @NonNull BubbleContainer mainContainer,
      @NonNull TextView newTxt, @NonNull RecyclerView reactionRV,
      @NonNull AppCompatImageView stateIcon, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.flBubble = flBubble;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.newTxt = newTxt;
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

  @NonNull
  public static AdapterDialogTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the parent only supplies layout parameters, and
    // addView attaches the root when asked. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any lookup that finds nothing breaks out of this block to the error code below, skipping the
    // constructor.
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

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast runs after badgeContainerFBL, fl_bubble and icon are found. A root that is not a
      // BubbleContainer throws ClassCastException here, before new_txt and the later lookups.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.new_txt;
      // Returns null when no descendant of the root has the id; a view of another class fails the
      // implicit cast to TextView.
      TextView newTxt = ViewBindings.findChildViewById(rootView, id);
      if (newTxt == null) {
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

      // The root is cast once more for the rootView field, so rootView and mainContainer hold the
      // same object.
      return new AdapterDialogTagBinding((BubbleContainer) rootView, badgeContainerFBL, flBubble,
          icon, mainContainer, newTxt, reactionRV, stateIcon, time, title, type);
    }
    // For example, if every view up to time is found but title is missing, id is R.id.title and
    // the message names it; type is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
