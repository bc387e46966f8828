/*
 * Binds the filters_edit_subset_fragment layout, a LinearLayout root holding a RecyclerView and a
 * HorizontalDragListView, to typed fields. The inflate overloads produce the root view, and bind
 * resolves both child ids, returning the binding or throwing when either is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

public final class FiltersEditSubsetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final HorizontalDragListView filters;

  private FiltersEditSubsetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection, @NonNull HorizontalDragListView filters) {
    this.rootView = rootView;
    this.collection = collection;
    this.filters = filters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersEditSubsetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersEditSubsetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filters_edit_subset_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersEditSubsetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run collection, then filters. If both are missing, id still equals R.id.collection
    // at the break, so only collection is named in the exception.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.filters;
      HorizontalDragListView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; both children have already been checked against
      // null when this line runs.
      return new FiltersEditSubsetFragmentBinding((LinearLayout) rootView, collection, filters);
    }
    // Converts the failed id to its resource name, for example package:id/filters, for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
