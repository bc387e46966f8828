/*
 * Binds R.layout.network_set_color_fragment, a ScrollView root containing a ColorPalette view
 * named color. inflate creates the tree, and bind looks up color. bind then either returns a
 * binding that exposes the palette and the scroll root, or throws with color's resource name when
 * it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class NetworkSetColorFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  private NetworkSetColorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ColorPalette color) {
    this.rootView = rootView;
    this.color = color;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSetColorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSetColorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent adds the root with addView below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.network_set_color_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSetColorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      ColorPalette color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type throws ClassCastException at this cast.
      return new NetworkSetColorFragmentBinding((ScrollView) rootView, color);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
