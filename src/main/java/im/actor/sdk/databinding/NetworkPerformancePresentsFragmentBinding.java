/*
 * Binds R.layout.network_performance_presents_fragment, a RelativeLayout root with a single
 * tracked RecyclerView named collection. Either inflate method produces the tree and passes it to
 * bind. bind succeeds only when that RecyclerView is found and otherwise throws with its resource
 * name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NetworkPerformancePresentsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private NetworkPerformancePresentsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformancePresentsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformancePresentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does no attaching here; the parent only supplies layout params. The addView
    // below attaches when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.network_performance_presents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformancePresentsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // The RelativeLayout cast is unchecked until this point, so a root of another type throws
      // ClassCastException here.
      return new NetworkPerformancePresentsFragmentBinding((RelativeLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
