/*
 * Binds group_ownership_picker_fragment, whose root is a CoordinatorLayout, and exposes its
 * required child containers as public final fields. Both inflate overloads hand the new view to
 * bind. bind looks each child up by id and builds an instance only when all five are found, so no
 * field is ever null. A missing child ends in a NullPointerException naming its resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of group_ownership_picker_fragment: the bottom sheet, its toolbars and the tabs container.
 */
public final class GroupOwnershipPickerFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, typed as CoordinatorLayout so callers need no
   * cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout groupOwnershipPickerBottomSheetCL;

  @NonNull
  public final FrameLayout groupOwnershipPickerSheetCancelFL;

  @NonNull
  public final LinearLayout groupOwnershipPickerToolbarContainerLL;

  @NonNull
  public final LinearLayout groupOwnershipPickerTopToolbarContainerLL;

  @NonNull
  public final FrameLayout groupOwnershipTabsContainerFL;

  private GroupOwnershipPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout groupOwnershipPickerBottomSheetCL,
      @NonNull FrameLayout groupOwnershipPickerSheetCancelFL,
      @NonNull LinearLayout groupOwnershipPickerToolbarContainerLL,
      @NonNull LinearLayout groupOwnershipPickerTopToolbarContainerLL,
      @NonNull FrameLayout groupOwnershipTabsContainerFL) {
    this.rootView = rootView;
    this.groupOwnershipPickerBottomSheetCL = groupOwnershipPickerBottomSheetCL;
    this.groupOwnershipPickerSheetCancelFL = groupOwnershipPickerSheetCancelFL;
    this.groupOwnershipPickerToolbarContainerLL = groupOwnershipPickerToolbarContainerLL;
    this.groupOwnershipPickerTopToolbarContainerLL = groupOwnershipPickerTopToolbarContainerLL;
    this.groupOwnershipTabsContainerFL = groupOwnershipTabsContainerFL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupOwnershipPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupOwnershipPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given. The parent only provides the root's layout
    // params, and adding is left to the next step, where a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.group_ownership_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupOwnershipPickerFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null, and the message below names that view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with break,
    // skipping the constructor.
    missingId: {
      id = R.id.groupOwnershipPickerBottomSheetCL;
      ConstraintLayout groupOwnershipPickerBottomSheetCL = ViewBindings.findChildViewById(rootView,
          id);
      if (groupOwnershipPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerSheetCancelFL;
      FrameLayout groupOwnershipPickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (groupOwnershipPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerToolbarContainerLL;
      LinearLayout groupOwnershipPickerToolbarContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupOwnershipPickerToolbarContainerLL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerTopToolbarContainerLL;
      LinearLayout groupOwnershipPickerTopToolbarContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupOwnershipPickerTopToolbarContainerLL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipTabsContainerFL;
      FrameLayout groupOwnershipTabsContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (groupOwnershipTabsContainerFL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      // Arguments must follow the constructor's order, since two LinearLayouts and two
      // FrameLayouts share types and a swap would still compile.
      return new GroupOwnershipPickerFragmentBinding((CoordinatorLayout) rootView,
          groupOwnershipPickerBottomSheetCL, groupOwnershipPickerSheetCancelFL,
          groupOwnershipPickerToolbarContainerLL, groupOwnershipPickerTopToolbarContainerLL,
          groupOwnershipTabsContainerFL);
    }
    // Only the first view not found is reported. If the bottom sheet and the tabs container are
    // both absent, the message names groupOwnershipPickerBottomSheetCL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
