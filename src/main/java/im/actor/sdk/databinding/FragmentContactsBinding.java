/*
 * Binds the fragment_contacts layout, a FrameLayout root with a RecyclerView named collection.
 * bind looks up the list and then reuses the root as container. So only one view can be missing,
 * and the NullPointerException can only name collection.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  /**
   * Refers to the same object as the root, so getRoot() and container return one and the same
   * view.
   */
  @NonNull
  public final FrameLayout container;

  private FragmentContactsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView collection,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.collection = collection;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when attachToParent is true, so the
    // parent otherwise serves only for layout params.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      FrameLayout container = (FrameLayout) rootView;

      // The root is cast to FrameLayout twice. A root of any other type throws ClassCastException,
      // but only once the list lookup has succeeded.
      return new FragmentContactsBinding((FrameLayout) rootView, collection, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
