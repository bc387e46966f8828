/*
 * Binds the settings-list layout, a LinearLayout root with a single RecyclerView, collection. Both
 * inflate overloads build the view tree and pass its root to bind. bind checks that the list
 * exists and wraps it together with the root in a new instance.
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

public final class EntitySettingsListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private EntitySettingsListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntitySettingsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntitySettingsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the view is added afterwards, so root is the inflated
    // layout itself rather than the parent, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.entity_settings_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntitySettingsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required here, so a failed lookup always reports collection's ID.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      return new EntitySettingsListFragmentBinding((LinearLayout) rootView, collection);
    }
    // getResourceName turns the integer ID into its full resource name so the message says which
    // view is missing. It is reached only after a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
