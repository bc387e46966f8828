/*
 * Binds the layout R.layout.education_item_management_fragment, a LinearLayout root containing one
 * RecyclerView. inflate builds the tree, optionally adds it to a parent and passes the root to
 * bind. bind looks up the RecyclerView by ID and either returns the binding or throws, naming the
 * missing ID.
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

public final class EducationItemManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView educationManagementRV;

  private EducationItemManagementFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView educationManagementRV) {
    this.rootView = rootView;
    this.educationManagementRV = educationManagementRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), leaving the root detached and without container layout
   * params.
   */
  @NonNull
  public static EducationItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent only shapes layout params; a true attachToParent then adds the
    // root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.education_item_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationItemManagementFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // If the RecyclerView is not found, the block is left with id set to
    // R.id.educationManagementRV, and no binding is built.
    missingId: {
      id = R.id.educationManagementRV;
      RecyclerView educationManagementRV = ViewBindings.findChildViewById(rootView, id);
      if (educationManagementRV == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new EducationItemManagementFragmentBinding((LinearLayout) rootView,
          educationManagementRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
