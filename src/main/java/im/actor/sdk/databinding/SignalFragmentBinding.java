/*
 * Binds the signal_fragment layout, a ConstraintLayout root that contains a RecyclerView with the
 * id collection. bind looks up only that one child. relativeLayout is not looked up: it is the
 * root view itself, so it and getRoot() return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SignalFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private SignalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collection, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.collection = collection;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root itself is returned. When attachToParent is true, the
    // addView below attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.signal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalFragmentBinding bind(@NonNull View rootView) {
    int id;
    // collection is the only view that can be missing here, so whenever the block is left early,
    // id holds R.id.collection and the exception names that view.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // A cast rather than a lookup: it throws ClassCastException if rootView is not a
      // ConstraintLayout. The same object is then passed as both the root and relativeLayout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new SignalFragmentBinding((ConstraintLayout) rootView, collection, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
