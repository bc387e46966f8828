/*
 * Gives typed access to the views of the shop_new_image_item layout, whose root is a
 * ConstraintLayout. Callers can inflate the layout through one of the two inflate methods, or pass
 * an already inflated view to bind. Both paths end in bind, which finds each child by id and
 * builds one immutable instance through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class ShopNewImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton shopAddNewRowIB;

  @NonNull
  public final View shopEditRowHandle;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout shopEditRowRoot;

  @NonNull
  public final FrameLayout shopNewRowFL;

  private ShopNewImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton shopAddNewRowIB, @NonNull View shopEditRowHandle,
      @NonNull ConstraintLayout shopEditRowRoot, @NonNull FrameLayout shopNewRowFL) {
    this.rootView = rootView;
    this.shopAddNewRowIB = shopAddNewRowIB;
    this.shopEditRowHandle = shopEditRowHandle;
    this.shopEditRowRoot = shopEditRowRoot;
    this.shopNewRowFL = shopNewRowFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopNewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopNewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the parent only
    // supplies layout parameters and attaching is done separately below. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.shop_new_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopNewImageItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.shopAddNewRowIB;
      MaterialButton shopAddNewRowIB = ViewBindings.findChildViewById(rootView, id);
      if (shopAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.shopEditRowHandle;
      View shopEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (shopEditRowHandle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here, and this step can never produce a missing-id message.
      ConstraintLayout shopEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.shopNewRowFL;
      FrameLayout shopNewRowFL = ViewBindings.findChildViewById(rootView, id);
      if (shopNewRowFL == null) {
        break missingId;
      }

      return new ShopNewImageItemBinding((ConstraintLayout) rootView, shopAddNewRowIB,
          shopEditRowHandle, shopEditRowRoot, shopNewRowFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
