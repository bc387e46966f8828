/*
 * Binds the context menu grid cell layout, exposing its image, an inner LinearLayout with id
 * rootView, and a title. getRoot returns the outer LinearLayout held in rootLayout, not the inner
 * rootView field. inflate always creates the view unattached and then calls bind. bind checks the
 * three ids in order and throws on the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class AdapterContextMenuGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Child view found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private AdapterContextMenuGridBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView image, @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterContextMenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContextMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView when asked needs a non-null parent. With a null parent and false,
    // nothing is attached.
    View root = inflater.inflate(R.layout.adapter_context_menu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContextMenuGridBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // With the image present but the title missing, the first two lookups pass and the error
      // names the title id.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rootView;
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView, the whole tree cast to LinearLayout, and rootView_, the inner child, fill
      // different fields.
      return new AdapterContextMenuGridBinding((LinearLayout) rootView, image, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
