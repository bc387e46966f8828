/*
 * Binds the tag-picker layout, whose root is a LinearLayout holding two Buttons (cancel and ok), a
 * RecyclerView (collection) and an inner LinearLayout (toolbar). Both inflate overloads end in
 * bind, which looks up each view below the root, and the private constructor stores the views. The
 * only way to get an instance is therefore a bind in which every lookup succeeded, so the public
 * final fields are never null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EntityRecyclerPickerTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  private EntityRecyclerPickerTagBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull RecyclerView collection, @NonNull Button ok, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.collection = collection;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityRecyclerPickerTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityRecyclerPickerTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can work out layout params for the root, and
    // attachment is done by hand below. A caller passing true for attachToParent must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.entity_recycler_picker_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityRecyclerPickerTagBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view found
    // missing. For example, if cancel is found but collection is absent, the exception names
    // collection, and toolbar is never searched.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new EntityRecyclerPickerTagBinding((LinearLayout) rootView, cancel, collection, ok,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
