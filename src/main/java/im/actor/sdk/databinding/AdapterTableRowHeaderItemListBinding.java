/*
 * Binds a LinearLayout header row whose one required child is a delete image view. inflate creates
 * the row and passes it to bind, or bind can be called on an existing view. bind throws with the
 * child's resource name if delete is absent, and casts the root to LinearLayout when it builds the
 * binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Only bind constructs this class, and only after delete has been found.
 */
public final class AdapterTableRowHeaderItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  private AdapterTableRowHeaderItemListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView delete) {
    this.rootView = rootView;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTableRowHeaderItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params from the layout file are not applied, so use the
    // parent-taking overload for rows inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTableRowHeaderItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below attaches when asked, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.adapter_table_row_header_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTableRowHeaderItemListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // With a single child the labelled block has only one possible exit, so the reported id is
      // always delete.
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after delete is found. A root of another type throws
      // ClassCastException here.
      return new AdapterTableRowHeaderItemListBinding((LinearLayout) rootView, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
