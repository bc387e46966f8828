/*
 * Gives typed access to the views of the shop_home_fragment layout: an app bar with a collapsing
 * toolbar, a RecyclerView with a pager indicator, a horizontal drag list and a DragListView, image
 * and text views, frames and containers. A caller either inflates the layout through one of the
 * inflate overloads, which hand the new root to bind, or passes an already inflated root straight
 * to bind. bind looks up all twenty-three child ids in a fixed order and builds an instance only
 * when every lookup succeeds. Otherwise it throws before any binding exists. A built instance
 * keeps its references for its whole life and never searches the view tree again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

/**
 * Implements ViewBinding so any code that only needs the top-level view can call getRoot without
 * knowing the concrete layout type.
 */
public final class ShopHomeFragmentBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to ConstraintLayout; bind fails with a
   * ClassCastException if that root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set exactly once in the constructor, so callers can read
   * them without null checks. Each one refers to a view inside rootView, not to a copy of it.
   */
  @NonNull
  public final AppBarLayout shopHmeAppBarLayout;

  @NonNull
  public final AppCompatTextView shopHomeAcceptTermErrorTV;

  @NonNull
  public final ExtendedFloatingActionButton shopHomeAddItemFAB;

  @NonNull
  public final CollapsingToolbarLayout shopHomeCollapsingToolbarLayout;

  @NonNull
  public final AppCompatImageView shopHomeEditSliderIV;

  @NonNull
  public final AppCompatImageView shopHomeEmptyPanelIV;

  @NonNull
  public final HorizontalDragListView shopHomeFilterHDLV;

  @NonNull
  public final NestedScrollView shopHomeFiltersContainerNSV;

  @NonNull
  public final LinearLayout shopHomeGroupDescLL;

  @NonNull
  public final AppCompatImageView shopHomeGroupDescShowMoreIV;

  @NonNull
  public final AppCompatTextView shopHomeGroupDescTV;

  @NonNull
  public final View shopHomeGroupInfoDivider;

  @NonNull
  public final CoordinatorLayout shopHomeMainContainerCOL;

  @NonNull
  public final LinearLayout shopHomeOrdersLL;

  @NonNull
  public final ConstraintLayout shopHomeProductsCL;

  @NonNull
  public final DragListView shopHomeProductsDLV;

  @NonNull
  public final FrameLayout shopHomeSearchFL;

  @NonNull
  public final ConstraintLayout shopHomeSliderCL;

  @NonNull
  public final AppCompatImageView shopHomeSliderEditIV;

  @NonNull
  public final IndefinitePagerIndicator shopHomeSliderPI;

  @NonNull
  public final RecyclerView shopHomeSliderRV;

  @NonNull
  public final FrameLayout shopHomeTermsConditionsFL;

  @NonNull
  public final AppCompatTextView shopOrdersBadgeCount;

  /**
   * Private so that bind is the only way to get an instance, which ensures every argument has
   * already passed its null check.
   */
  private ShopHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout shopHmeAppBarLayout, @NonNull AppCompatTextView shopHomeAcceptTermErrorTV,
      @NonNull ExtendedFloatingActionButton shopHomeAddItemFAB,
      @NonNull CollapsingToolbarLayout shopHomeCollapsingToolbarLayout,
      @NonNull AppCompatImageView shopHomeEditSliderIV,
      @NonNull AppCompatImageView shopHomeEmptyPanelIV,
      @NonNull HorizontalDragListView shopHomeFilterHDLV,
      @NonNull NestedScrollView shopHomeFiltersContainerNSV, @NonNull LinearLayout shopHomeGroupDescLL,
      @NonNull AppCompatImageView shopHomeGroupDescShowMoreIV,
      @NonNull AppCompatTextView shopHomeGroupDescTV, @NonNull View shopHomeGroupInfoDivider,
      @NonNull CoordinatorLayout shopHomeMainContainerCOL, @NonNull LinearLayout shopHomeOrdersLL,
      @NonNull ConstraintLayout shopHomeProductsCL, @NonNull DragListView shopHomeProductsDLV,
      @NonNull FrameLayout shopHomeSearchFL, @NonNull ConstraintLayout shopHomeSliderCL,
      @NonNull AppCompatImageView shopHomeSliderEditIV,
      @NonNull IndefinitePagerIndicator shopHomeSliderPI, @NonNull RecyclerView shopHomeSliderRV,
      @NonNull FrameLayout shopHomeTermsConditionsFL, @NonNull AppCompatTextView shopOrdersBadgeCount) {
    // Plain assignments in declaration order; nothing here validates or changes the views, because
    // bind has already checked them.
    this.rootView = rootView;
    this.shopHmeAppBarLayout = shopHmeAppBarLayout;
    this.shopHomeAcceptTermErrorTV = shopHomeAcceptTermErrorTV;
    this.shopHomeAddItemFAB = shopHomeAddItemFAB;
    this.shopHomeCollapsingToolbarLayout = shopHomeCollapsingToolbarLayout;
    this.shopHomeEditSliderIV = shopHomeEditSliderIV;
    this.shopHomeEmptyPanelIV = shopHomeEmptyPanelIV;
    this.shopHomeFilterHDLV = shopHomeFilterHDLV;
    this.shopHomeFiltersContainerNSV = shopHomeFiltersContainerNSV;
    this.shopHomeGroupDescLL = shopHomeGroupDescLL;
    this.shopHomeGroupDescShowMoreIV = shopHomeGroupDescShowMoreIV;
    this.shopHomeGroupDescTV = shopHomeGroupDescTV;
    this.shopHomeGroupInfoDivider = shopHomeGroupInfoDivider;
    this.shopHomeMainContainerCOL = shopHomeMainContainerCOL;
    this.shopHomeOrdersLL = shopHomeOrdersLL;
    this.shopHomeProductsCL = shopHomeProductsCL;
    this.shopHomeProductsDLV = shopHomeProductsDLV;
    this.shopHomeSearchFL = shopHomeSearchFL;
    this.shopHomeSliderCL = shopHomeSliderCL;
    this.shopHomeSliderEditIV = shopHomeSliderEditIV;
    this.shopHomeSliderPI = shopHomeSliderPI;
    this.shopHomeSliderRV = shopHomeSliderRV;
    this.shopHomeTermsConditionsFL = shopHomeTermsConditionsFL;
    this.shopOrdersBadgeCount = shopOrdersBadgeCount;
  }

  /**
   * Returns the same ConstraintLayout instance on every call; this is the view a fragment would
   * hand back as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is built with no parent ViewGroup to resolve
   * its layout parameters against.
   */
  @NonNull
  public static ShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so the inflater
    // still returns the layout's own root and not the parent. A non-null parent is still used to
    // produce layout params for that root.
    View root = inflater.inflate(R.layout.shop_home_fragment, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException before bind
    // is ever reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, so it can bind a root that was
   * inflated elsewhere. It returns a binding only when every child is found.
   */
  @NonNull
  public static ShopHomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id that was tried, so breaking out of this labelled block leaves
    // the failing id ready for the error message below.
    missingId: {
      // The lookups run in declaration order, so when several views are absent only the first
      // missing one in this order is reported.
      id = R.id.shopHmeAppBarLayout;
      AppBarLayout shopHmeAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopHmeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.shopHomeAcceptTermErrorTV;
      AppCompatTextView shopHomeAcceptTermErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeAcceptTermErrorTV == null) {
        break missingId;
      }

      id = R.id.shopHomeAddItemFAB;
      ExtendedFloatingActionButton shopHomeAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeAddItemFAB == null) {
        break missingId;
      }

      id = R.id.shopHomeCollapsingToolbarLayout;
      CollapsingToolbarLayout shopHomeCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.shopHomeEditSliderIV;
      AppCompatImageView shopHomeEditSliderIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeEditSliderIV == null) {
        break missingId;
      }

      id = R.id.shopHomeEmptyPanelIV;
      AppCompatImageView shopHomeEmptyPanelIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeEmptyPanelIV == null) {
        break missingId;
      }

      // The view must already be a HorizontalDragListView; a view with this id but of another type
      // makes the typed assignment fail with a ClassCastException, not a null result.
      id = R.id.shopHomeFilterHDLV;
      HorizontalDragListView shopHomeFilterHDLV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeFilterHDLV == null) {
        break missingId;
      }

      id = R.id.shopHomeFiltersContainerNSV;
      NestedScrollView shopHomeFiltersContainerNSV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeFiltersContainerNSV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescLL;
      LinearLayout shopHomeGroupDescLL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupDescLL == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescShowMoreIV;
      AppCompatImageView shopHomeGroupDescShowMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupDescShowMoreIV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescTV;
      AppCompatTextView shopHomeGroupDescTV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupDescTV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupInfoDivider;
      View shopHomeGroupInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupInfoDivider == null) {
        break missingId;
      }

      id = R.id.shopHomeMainContainerCOL;
      CoordinatorLayout shopHomeMainContainerCOL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeMainContainerCOL == null) {
        break missingId;
      }

      id = R.id.shopHomeOrdersLL;
      LinearLayout shopHomeOrdersLL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeOrdersLL == null) {
        break missingId;
      }

      id = R.id.shopHomeProductsCL;
      ConstraintLayout shopHomeProductsCL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeProductsCL == null) {
        break missingId;
      }

      // The products list is a DragListView here, while the filter list above uses
      // HorizontalDragListView; the two are not interchangeable in the layout.
      id = R.id.shopHomeProductsDLV;
      DragListView shopHomeProductsDLV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeProductsDLV == null) {
        break missingId;
      }

      id = R.id.shopHomeSearchFL;
      FrameLayout shopHomeSearchFL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSearchFL == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderCL;
      ConstraintLayout shopHomeSliderCL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderCL == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderEditIV;
      AppCompatImageView shopHomeSliderEditIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderEditIV == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderPI;
      IndefinitePagerIndicator shopHomeSliderPI = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderPI == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderRV;
      RecyclerView shopHomeSliderRV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderRV == null) {
        break missingId;
      }

      id = R.id.shopHomeTermsConditionsFL;
      FrameLayout shopHomeTermsConditionsFL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeTermsConditionsFL == null) {
        break missingId;
      }

      // Last required id; once this check passes, every local in the block is known to be
      // non-null.
      id = R.id.shopOrdersBadgeCount;
      AppCompatTextView shopOrdersBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (shopOrdersBadgeCount == null) {
        break missingId;
      }

      // The root itself is never looked up by id. It is only cast, so it must be a
      // ConstraintLayout whatever id it has.
      return new ShopHomeFragmentBinding((ConstraintLayout) rootView, shopHmeAppBarLayout,
          shopHomeAcceptTermErrorTV, shopHomeAddItemFAB, shopHomeCollapsingToolbarLayout,
          shopHomeEditSliderIV, shopHomeEmptyPanelIV, shopHomeFilterHDLV,
          shopHomeFiltersContainerNSV, shopHomeGroupDescLL, shopHomeGroupDescShowMoreIV,
          shopHomeGroupDescTV, shopHomeGroupInfoDivider, shopHomeMainContainerCOL, shopHomeOrdersLL,
          shopHomeProductsCL, shopHomeProductsDLV, shopHomeSearchFL, shopHomeSliderCL,
          shopHomeSliderEditIV, shopHomeSliderPI, shopHomeSliderRV, shopHomeTermsConditionsFL,
          shopOrdersBadgeCount);
    }
    // Reached only through a break, so id is the id that failed; getResourceName turns it into its
    // full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException, not a checked exception, so callers are not forced to catch it; a
    // missing view makes the binding unusable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
