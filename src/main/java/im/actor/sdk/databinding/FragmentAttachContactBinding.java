/*
 * Binds the fragment_attach_contact layout, a LinearLayout root holding a SearchView, a TextView
 * and a RecyclerView, to typed fields. Either inflate overload inflates the layout and passes its
 * root to bind. bind finds the three children by id in the order attachContactSV, emptyView,
 * listView, and throws a NullPointerException naming the first one absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentAttachContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView attachContactSV;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView listView;

  private FragmentAttachContactBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView attachContactSV, @NonNull TextView emptyView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.attachContactSV = attachContactSV;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built standalone, and its layout_ attributes are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, and the parent only shapes layout params. A
    // true attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.fragment_attach_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachContactBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the view that was not found. Returning inside means
    // all three were found.
    missingId: {
      id = R.id.attachContactSV;
      SearchView attachContactSV = ViewBindings.findChildViewById(rootView, id);
      if (attachContactSV == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view message.
      return new FragmentAttachContactBinding((LinearLayout) rootView, attachContactSV, emptyView,
          listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
