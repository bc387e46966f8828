/*
 * Binds the fragment_compose_fab layout, a CoordinatorLayout root holding one
 * FloatingActionButton. inflate builds the tree and passes it to bind, which finds fabButton and
 * either returns the binding or throws a NullPointerException naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FragmentComposeFabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set only by the private constructor from a successful lookup, so it is never null on a binding
   * that exists.
   */
  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentComposeFabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent only provides layout params, and attaching happens in
    // the next step when asked.
    View root = inflater.inflate(R.layout.fragment_compose_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // A root of any type other than CoordinatorLayout throws ClassCastException here, after the
      // button has already been found.
      return new FragmentComposeFabBinding((CoordinatorLayout) rootView, fabButton);
    }
    // With only one lookup, id at this point is always R.id.fabButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
