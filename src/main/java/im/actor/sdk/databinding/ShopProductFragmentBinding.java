/*
 * Gives a typed handle on the root ConstraintLayout of shop_product_fragment. The binding holds no
 * child views, so inflate builds the tree and passes it to bind, which only checks the root and
 * casts it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Typed view holder for R.layout.shop_product_fragment, the product screen; the layout exposes no
 * child views, so the binding wraps only its root.
 */
public final class ShopProductFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ShopProductFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the layout's own root, not the parent, reaches bind;
    // attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is bind's only validation; a null rootView fails with
    // the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ShopProductFragmentBinding((ConstraintLayout) rootView);
  }
}
