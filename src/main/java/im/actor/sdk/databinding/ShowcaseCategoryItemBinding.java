/*
 * Binds the showcase_category_item layout. inflate builds the view tree, and bind collects a
 * RecyclerView, two TextViews and an inner LinearLayout from under a LinearLayout root into one
 * holder. Callers reach the children through the public final fields and reach the root through
 * getRoot. Lookups run in the order the fields are declared. The first lookup that finds nothing
 * ends bind with a NullPointerException naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShowcaseCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryItemsRecyclerView;

  @NonNull
  public final TextView showcaseCategoryDescTV;

  /**
   * Unlike the root, this view is found by id among the root's descendants, so it is a separate
   * view nested inside rootView.
   */
  @NonNull
  public final LinearLayout showcaseCategoryRootLL;

  @NonNull
  public final TextView showcaseCategoryTitleTV;

  private ShowcaseCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryItemsRecyclerView,
      @NonNull TextView showcaseCategoryDescTV,
      @NonNull LinearLayout showcaseCategoryRootLL,
      @NonNull TextView showcaseCategoryTitleTV) {
    this.rootView = rootView;
    this.categoryItemsRecyclerView = categoryItemsRecyclerView;
    this.showcaseCategoryDescTV = showcaseCategoryDescTV;
    this.showcaseCategoryRootLL = showcaseCategoryRootLL;
    this.showcaseCategoryTitleTV = showcaseCategoryTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand inflates with no parent and leaves the result detached, so the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because attaching through the inflater would make it
    // return the parent instead of the inflated root, and bind would then search the wrong tree.
    // Attaching, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.showcase_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, reaching the end returns the binding, and any break jumps past it to
    // the error path with id still holding the id of the missing view.
    missingId: {
      id = R.id.categoryItemsRecyclerView;
      RecyclerView categoryItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryDescTV;
      TextView showcaseCategoryDescTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryDescTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryRootLL;
      LinearLayout showcaseCategoryRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryTitleTV;
      TextView showcaseCategoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryTitleTV == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout throws
      // ClassCastException, but only after all four lookups have succeeded.
      return new ShowcaseCategoryItemBinding((LinearLayout) rootView, categoryItemsRecyclerView,
          showcaseCategoryDescTV, showcaseCategoryRootLL, showcaseCategoryTitleTV);
    }
    // The message carries the full resource name rather than the number, so a mismatch between the
    // layout and this class can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
