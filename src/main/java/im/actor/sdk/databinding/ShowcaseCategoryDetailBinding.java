/*
 * Binds the showcase_category_detail layout to typed view references. inflate builds the view tree
 * and always hands it to bind. bind finds the description text and the item grid under the root
 * and wraps them, together with the root, in one holder. The root must be a ScrollView, and it is
 * stored both as rootView and as showcaseCategorySV. If either child is missing, bind throws with
 * the resource name of the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

public final class ShowcaseCategoryDetailBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, returned by getRoot, and it is the same object as
   * showcaseCategorySV.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView showcaseCategoryDescriptionTV;

  @NonNull
  public final ExpandableHeightGridView showcaseCategoryItems;

  @NonNull
  public final ScrollView showcaseCategorySV;

  private ShowcaseCategoryDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView showcaseCategoryDescriptionTV,
      @NonNull ExpandableHeightGridView showcaseCategoryItems,
      @NonNull ScrollView showcaseCategorySV) {
    this.rootView = rootView;
    this.showcaseCategoryDescriptionTV = showcaseCategoryDescriptionTV;
    this.showcaseCategoryItems = showcaseCategoryItems;
    this.showcaseCategorySV = showcaseCategorySV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's own
    // layout attributes take no effect until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply, but attachToRoot stays false so the
    // inflated root is returned rather than the parent. When attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.showcase_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it searches, so a break leaves id naming the view that was
    // not found. The checks stop at the first missing view.
    missingId: {
      id = R.id.showcaseCategoryDescriptionTV;
      TextView showcaseCategoryDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryDescriptionTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryItems;
      ExpandableHeightGridView showcaseCategoryItems = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItems == null) {
        break missingId;
      }

      // The root itself is this view, so it is taken by cast rather than searched for among the
      // children. A root that is not a ScrollView throws ClassCastException here.
      ScrollView showcaseCategorySV = (ScrollView) rootView;

      return new ShowcaseCategoryDetailBinding((ScrollView) rootView,
          showcaseCategoryDescriptionTV, showcaseCategoryItems, showcaseCategorySV);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
