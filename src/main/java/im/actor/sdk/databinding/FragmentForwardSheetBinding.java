/*
 * Binds the fragment_forward_sheet layout, whose root must be a CoordinatorLayout, to one typed
 * field for its NestedScrollView child. Both inflate overloads finish in bind. bind does the
 * single lookup and either builds the binding or throws a NullPointerException naming
 * btmSheetForwardList.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentForwardSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView btmSheetForwardList;

  private FragmentForwardSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView btmSheetForwardList) {
    this.rootView = rootView;
    this.btmSheetForwardList = btmSheetForwardList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forward_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.btmSheetForwardList;
      // Only views below rootView are searched, and the result is cast unchecked, so a view of
      // another type under this id throws ClassCastException.
      NestedScrollView btmSheetForwardList = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetForwardList == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs after the lookup, so a root of another type fails with
      // ClassCastException.
      return new FragmentForwardSheetBinding((CoordinatorLayout) rootView, btmSheetForwardList);
    }
    // With a single lookup, id can only hold R.id.btmSheetForwardList here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
