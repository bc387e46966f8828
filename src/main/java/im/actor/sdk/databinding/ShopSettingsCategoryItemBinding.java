/*
 * Gives typed access to the two children of the shop_settings_category_item layout and its
 * LinearLayout root. Both inflate overloads end in bind, which resolves the ids in field order and
 * constructs the immutable binding only when every lookup succeeds. Otherwise it throws an
 * exception naming the first missing view.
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

public final class ShopSettingsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView shopCategoryDeleteIV;

  @NonNull
  public final AppCompatTextView shopCategoryTitleTV;

  private ShopSettingsCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView shopCategoryDeleteIV,
      @NonNull AppCompatTextView shopCategoryTitleTV) {
    this.rootView = rootView;
    this.shopCategoryDeleteIV = shopCategoryDeleteIV;
    this.shopCategoryTitleTV = shopCategoryTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from a container and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_settings_category_item, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so callers that attach
    // must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSettingsCategoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.shopCategoryDeleteIV;
      AppCompatImageView shopCategoryDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryDeleteIV == null) {
        break missingId;
      }

      id = R.id.shopCategoryTitleTV;
      AppCompatTextView shopCategoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryTitleTV == null) {
        break missingId;
      }

      return new ShopSettingsCategoryItemBinding((LinearLayout) rootView, shopCategoryDeleteIV,
          shopCategoryTitleTV);
    }
    // Turns the numeric id into its qualified resource name so the message shows which id from the
    // layout is absent, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
