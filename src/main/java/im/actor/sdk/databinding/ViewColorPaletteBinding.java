/*
 * Binds the view_color_palette layout, whose root is a HorizontalScrollView wrapping a single
 * LinearLayout container exposed as llColorContainer. inflate builds the tree and hands it to
 * bind, which needs to find only that one child before constructing the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ViewColorPaletteBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout llColorContainer;

  private ViewColorPaletteBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout llColorContainer) {
    this.rootView = rootView;
    this.llColorContainer = llColorContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the scroll view itself. When
    // attachToParent is true the code adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.view_color_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorPaletteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_color_container;
      LinearLayout llColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llColorContainer == null) {
        break missingId;
      }

      // Casts the given root to HorizontalScrollView; binding a view of another type throws
      // ClassCastException here.
      return new ViewColorPaletteBinding((HorizontalScrollView) rootView, llColorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
