/*
 * Binds R.layout.fragment_task_list, rooted at a FrameLayout, to its two required children, a
 * DragListView and a FloatingActionButton. inflate hands the inflated root to bind, which returns
 * the binding only when both ids resolve and otherwise throws, naming the missing one.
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

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragListView collection;

  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentTaskListBinding(@NonNull FrameLayout rootView,
      @NonNull DragListView collection, @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.collection = collection;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent gives layout params, and a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    int id;
    // collection is checked first, so if both views are missing only collection is named in the
    // exception.
    missingId: {
      id = R.id.collection;
      DragListView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // Assumes the root is a FrameLayout; any other root type throws a ClassCastException here.
      return new FragmentTaskListBinding((FrameLayout) rootView, collection, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
