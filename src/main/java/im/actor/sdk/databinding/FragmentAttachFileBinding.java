/*
 * Binds the fragment_attach_file layout, whose LinearLayout root holds a single RecyclerView,
 * attachFileRV. Both inflate overloads end in bind. bind throws a NullPointerException naming
 * attachFileRV if that id is not found among the root's children.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentAttachFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachFileRV;

  private FragmentAttachFileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachFileRV) {
    this.rootView = rootView;
    this.attachFileRV = attachFileRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated standalone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, so bind receives the
    // right view even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // With only one lookup, reaching the code after this block always means attachFileRV was
    // missing.
    missingId: {
      id = R.id.attachFileRV;
      RecyclerView attachFileRV = ViewBindings.findChildViewById(rootView, id);
      if (attachFileRV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new FragmentAttachFileBinding((LinearLayout) rootView, attachFileRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
