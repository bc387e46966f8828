/*
 * Holds typed references to the views of the fragment_doc layout: a FrameLayout root, a ListView
 * and a LinearLayout. The inflate overloads inflate that layout and pass the root to bind, which
 * callers may also call on a root they inflated themselves. bind looks up both children by ID and
 * returns a binding only when each is found, so every field of an instance is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView docsList;

  @NonNull
  public final LinearLayout noDocs;

  private FragmentDocBinding(@NonNull FrameLayout rootView, @NonNull ListView docsList,
      @NonNull LinearLayout noDocs) {
    this.rootView = rootView;
    this.docsList = docsList;
    this.noDocs = noDocs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is always left to the next step, so a true attachToParent needs a non-null parent or
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.docsList;
      ListView docsList = ViewBindings.findChildViewById(rootView, id);
      if (docsList == null) {
        break missingId;
      }

      id = R.id.noDocs;
      LinearLayout noDocs = ViewBindings.findChildViewById(rootView, id);
      if (noDocs == null) {
        break missingId;
      }

      return new FragmentDocBinding((FrameLayout) rootView, docsList, noDocs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
