/*
 * Gives typed access to the shop_manage_products_fragment layout: an extended floating action
 * button, an image view, two RecyclerViews and a NestedScrollView container. The inflate overloads
 * create the layout and hand its root to bind, which checks the child ids in order and throws on
 * the first one it cannot find. The shopHomeProductsCL field is not looked up as a child; it is
 * the layout root itself, so it is the same object that getRoot returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.sdk.R;

public final class ShopManageProductsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton shopHomeAddItemFAB;

  @NonNull
  public final AppCompatImageView shopHomeEmptyPanelIV;

  @NonNull
  public final RecyclerView shopHomeFilterRV;

  @NonNull
  public final NestedScrollView shopHomeFiltersContainerNSV;

  /**
   * Same object as rootView, so any change made through this field, such as padding or visibility,
   * applies to the whole fragment view.
   */
  @NonNull
  public final ConstraintLayout shopHomeProductsCL;

  /**
   * Uses a plain RecyclerView where the home layout uses a DragListView; the two bindings share
   * field names but not view types.
   */
  @NonNull
  public final RecyclerView shopHomeProductsRV;

  private ShopManageProductsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton shopHomeAddItemFAB,
      @NonNull AppCompatImageView shopHomeEmptyPanelIV, @NonNull RecyclerView shopHomeFilterRV,
      @NonNull NestedScrollView shopHomeFiltersContainerNSV,
      @NonNull ConstraintLayout shopHomeProductsCL, @NonNull RecyclerView shopHomeProductsRV) {
    this.rootView = rootView;
    this.shopHomeAddItemFAB = shopHomeAddItemFAB;
    this.shopHomeEmptyPanelIV = shopHomeEmptyPanelIV;
    this.shopHomeFilterRV = shopHomeFilterRV;
    this.shopHomeFiltersContainerNSV = shopHomeFiltersContainerNSV;
    this.shopHomeProductsCL = shopHomeProductsCL;
    this.shopHomeProductsRV = shopHomeProductsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopManageProductsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopManageProductsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource differs from the home layout even though several ids match, so the two binding
    // classes cannot be swapped for one another.
    View root = inflater.inflate(R.layout.shop_manage_products_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopManageProductsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.shopHomeAddItemFAB;
      ExtendedFloatingActionButton shopHomeAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeAddItemFAB == null) {
        break missingId;
      }

      id = R.id.shopHomeEmptyPanelIV;
      AppCompatImageView shopHomeEmptyPanelIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeEmptyPanelIV == null) {
        break missingId;
      }

      id = R.id.shopHomeFilterRV;
      RecyclerView shopHomeFilterRV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeFilterRV == null) {
        break missingId;
      }

      id = R.id.shopHomeFiltersContainerNSV;
      NestedScrollView shopHomeFiltersContainerNSV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeFiltersContainerNSV == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step never triggers the missing-id path. It
      // only throws a ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout shopHomeProductsCL = (ConstraintLayout) rootView;

      id = R.id.shopHomeProductsRV;
      RecyclerView shopHomeProductsRV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeProductsRV == null) {
        break missingId;
      }

      // The same root reaches the constructor twice, once as rootView and once as
      // shopHomeProductsCL; both fields end up holding one view.
      return new ShopManageProductsFragmentBinding((ConstraintLayout) rootView, shopHomeAddItemFAB,
          shopHomeEmptyPanelIV, shopHomeFilterRV, shopHomeFiltersContainerNSV, shopHomeProductsCL,
          shopHomeProductsRV);
    }
    // Only the four looked-up children can lead here, never shopHomeProductsCL, so the reported
    // name is always one of those four ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
