/*
 * Gives typed access to the two children of the shop_settings_categories_frag layout and its
 * ConstraintLayout root. inflate creates the tree and forwards it to bind, which looks up both ids
 * and only then builds the instance, so neither field can be null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class ShopSettingsCategoriesFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton shopAddCategoryFAB;

  @NonNull
  public final RecyclerView shopCategoriesRV;

  private ShopSettingsCategoriesFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton shopAddCategoryFAB, @NonNull RecyclerView shopCategoriesRV) {
    this.rootView = rootView;
    this.shopAddCategoryFAB = shopAddCategoryFAB;
    this.shopCategoriesRV = shopCategoriesRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent. The parent,
    // when given, only provides layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.shop_settings_categories_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The two lookups run in field order. If both ids are absent, only shopAddCategoryFAB is
    // reported, because the first break leaves the block with id still set to it.
    missingId: {
      id = R.id.shopAddCategoryFAB;
      FloatingActionButton shopAddCategoryFAB = ViewBindings.findChildViewById(rootView, id);
      if (shopAddCategoryFAB == null) {
        break missingId;
      }

      id = R.id.shopCategoriesRV;
      RecyclerView shopCategoriesRV = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoriesRV == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind gets a view that is not a
      // ConstraintLayout.
      return new ShopSettingsCategoriesFragBinding((ConstraintLayout) rootView,
          shopAddCategoryFAB, shopCategoriesRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
