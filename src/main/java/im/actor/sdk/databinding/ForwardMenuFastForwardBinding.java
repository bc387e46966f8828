/*
 * Holds typed references to the views of the forward_menu_fast_forward layout: a LinearLayout root
 * with a CircleAnimatedCheckBox, two AppCompatTextViews, an AvatarView and an AppCompatImageView.
 * Both inflate overloads inflate the layout and pass its root to bind, which can also be used on a
 * view inflated elsewhere. bind builds the binding only when all five children are found, so each
 * public field is non-null on any returned instance.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;
import im.actor.sdk.view.avatar.AvatarView;

public final class ForwardMenuFastForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleAnimatedCheckBox check;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final AvatarView image;

  @NonNull
  public final AppCompatImageView savedMessageImage;

  @NonNull
  public final AppCompatTextView txtItemName;

  private ForwardMenuFastForwardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleAnimatedCheckBox check, @NonNull AppCompatTextView counter,
      @NonNull AvatarView image, @NonNull AppCompatImageView savedMessageImage,
      @NonNull AppCompatTextView txtItemName) {
    this.rootView = rootView;
    this.check = check;
    this.counter = counter;
    this.image = image;
    this.savedMessageImage = savedMessageImage;
    this.txtItemName = txtItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuFastForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuFastForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a given parent supply the root's layout params, while
    // the attach is done by hand below; attachToParent true needs a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.forward_menu_fast_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuFastForwardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check;
      CircleAnimatedCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.image;
      AvatarView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.savedMessageImage;
      AppCompatImageView savedMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (savedMessageImage == null) {
        break missingId;
      }

      id = R.id.txtItemName;
      AppCompatTextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException, while a missing child is reported first.
      return new ForwardMenuFastForwardBinding((LinearLayout) rootView, check, counter, image,
          savedMessageImage, txtItemName);
    }
    // With counter absent, check is found, id becomes R.id.counter, and the message ends in a name
    // like package:id/counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
