/*
 * Binds the adapter_dialog_service layout, whose root is a BubbleContainer, to typed fields for
 * its activity lists, badge row, service message and time views. inflate creates the view tree and
 * hands it to bind, which can also take a tree inflated elsewhere. bind looks up each child in
 * turn and throws an error naming the first one that is missing. Otherwise it passes them all,
 * with the root, to the private constructor.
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

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogServiceBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final LinearLayout activities;

  @NonNull
  public final LinearLayout activityLyt;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout defaultLyt;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final TextView time;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private AdapterDialogServiceBinding(@NonNull BubbleContainer rootView,
      @NonNull LinearLayout activities, @NonNull LinearLayout activityLyt,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout defaultLyt,
      @NonNull TextView serviceMessage, @NonNull TextView time) {
    this.rootView = rootView;
    this.activities = activities;
    this.activityLyt = activityLyt;
    this.badgeContainerFBL = badgeContainerFBL;
    this.defaultLyt = defaultLyt;
    this.serviceMessage = serviceMessage;
    this.time = time;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: parent only provides layout parameters, and
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The root is cast only in the final return, so a root that is not a BubbleContainer surfaces
    // as ClassCastException only after every child has been found.
    missingId: {
      id = R.id.activities;
      // Returns null when no descendant of the root carries the id; the assignment casts the
      // result to the declared type.
      LinearLayout activities = ViewBindings.findChildViewById(rootView, id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.activity_lyt;
      LinearLayout activityLyt = ViewBindings.findChildViewById(rootView, id);
      if (activityLyt == null) {
        break missingId;
      }

      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.default_lyt;
      LinearLayout defaultLyt = ViewBindings.findChildViewById(rootView, id);
      if (defaultLyt == null) {
        break missingId;
      }

      id = R.id.serviceMessage;
      TextView serviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new AdapterDialogServiceBinding((BubbleContainer) rootView, activities, activityLyt,
          badgeContainerFBL, defaultLyt, serviceMessage, time);
    }
    // id still holds the lookup that failed. For example, if the first four views are found and
    // serviceMessage is not, the message names R.id.serviceMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
