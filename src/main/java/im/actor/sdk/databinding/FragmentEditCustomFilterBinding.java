/*
 * Binds the fragment_edit_custom_filter layout, whose root is a FrameLayout, to a Material
 * FloatingActionButton and a DragListView from the draglistview library. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves the button first and the list
 * second, and throws a NullPointerException naming the first one it cannot find. Only a fully
 * resolved binding is returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class FragmentEditCustomFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton customFilterAddItemFAB;

  @NonNull
  public final DragListView customFilterList;

  private FragmentEditCustomFilterBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton customFilterAddItemFAB,
      @NonNull DragListView customFilterList) {
    this.rootView = rootView;
    this.customFilterAddItemFAB = customFilterAddItemFAB;
    this.customFilterList = customFilterList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the FrameLayout root, while
    // attaching stays with the following step; with attachToParent true and a null parent,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_custom_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomFilterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Because the button is looked up first, a layout missing both views reports
      // customFilterAddItemFAB rather than customFilterList.
      id = R.id.customFilterAddItemFAB;
      FloatingActionButton customFilterAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (customFilterAddItemFAB == null) {
        break missingId;
      }

      id = R.id.customFilterList;
      DragListView customFilterList = ViewBindings.findChildViewById(rootView, id);
      if (customFilterList == null) {
        break missingId;
      }

      // The cast to FrameLayout is unchecked, so a root of another class throws ClassCastException
      // even after both children were found.
      return new FragmentEditCustomFilterBinding((FrameLayout) rootView, customFilterAddItemFAB,
          customFilterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
