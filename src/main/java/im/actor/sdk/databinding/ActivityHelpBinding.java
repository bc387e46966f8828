/*
 * Binds the activity_help layout, a ConstraintLayout root containing an AppBarLayout, two
 * FrameLayouts and a Toolbar, to typed final fields. Both inflate overloads end in bind, which
 * finds the four ids in the order appBarLayout, helpBottomSheetFL, helpFragmentContainer,
 * topToolbar. It throws a NullPointerException naming the first one it cannot find; otherwise it
 * builds the binding through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import im.actor.sdk.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout helpBottomSheetFL;

  @NonNull
  public final FrameLayout helpFragmentContainer;

  /**
   * Declared with the appcompat Toolbar type, which also accepts a MaterialToolbar because that
   * class extends Toolbar. Code using this field gets only the Toolbar API without a cast.
   */
  @NonNull
  public final Toolbar topToolbar;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout helpBottomSheetFL,
      @NonNull FrameLayout helpFragmentContainer, @NonNull Toolbar topToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.helpBottomSheetFL = helpBottomSheetFL;
    this.helpFragmentContainer = helpFragmentContainer;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the new root. Because
    // attaching is done by hand afterwards, bind never receives the parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.helpBottomSheetFL;
      FrameLayout helpBottomSheetFL = ViewBindings.findChildViewById(rootView, id);
      if (helpBottomSheetFL == null) {
        break missingId;
      }

      id = R.id.helpFragmentContainer;
      FrameLayout helpFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentContainer == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      // If only topToolbar is missing, the first three lookups succeed and id ends as
      // R.id.topToolbar, so the message names that entry.
      Toolbar topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      return new ActivityHelpBinding((ConstraintLayout) rootView, appBarLayout, helpBottomSheetFL,
          helpFragmentContainer, topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
