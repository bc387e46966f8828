/*
 * Binds the fragment_form_category layout: a FrameLayout root holding a DragListView and a
 * Material FloatingActionButton. inflate builds the tree and hands it to bind, which finds
 * collection and then fabButton by id. A binding is created only when both are present; otherwise
 * bind throws naming the first missing id.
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

public final class FragmentFormCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the draglistview library's DragListView, so the view under R.id.collection must be of
   * that class or a subclass.
   */
  @NonNull
  public final DragListView collection;

  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentFormCategoryBinding(@NonNull FrameLayout rootView,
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
  public static FragmentFormCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_form_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collection;
      // The generic lookup is cast to DragListView at this assignment. Another view class under
      // this id throws ClassCastException here instead of being reported as missing.
      DragListView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // The root is cast unchecked after both lookups; a root that is not a FrameLayout throws
      // ClassCastException.
      return new FragmentFormCategoryBinding((FrameLayout) rootView, collection, fabButton);
    }
    // Example: if collection is found but fabButton is not, id is R.id.fabButton and its full
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
