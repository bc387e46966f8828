/*
 * Binds the picker_activity_map_picker layout, a RelativeLayout root with three child views that
 * bind fetches once into final fields. The inflate overloads inflate without attaching, then pass
 * the root to bind, which throws with the missing view's resource name if any lookup fails.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

/**
 * A view binding class for the layout picker_activity_map_picker.xml.
 */
public final class PickerActivityMapPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space center;

  @NonNull
  public final ImageView mapPickerMarker;

  @NonNull
  public final MaterialButton sendCurrentLocation;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private PickerActivityMapPickerBinding(@NonNull RelativeLayout rootView, @NonNull Space center,
      @NonNull ImageView mapPickerMarker, @NonNull MaterialButton sendCurrentLocation) {
    this.rootView = rootView;
    this.center = center;
    this.mapPickerMarker = mapPickerMarker;
    this.sendCurrentLocation = sendCurrentLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityMapPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityMapPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind needs; attaching
    // happens below.
    View root = inflater.inflate(R.layout.picker_activity_map_picker, parent, false);
    // attachToParent true requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityMapPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.center;
      Space center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // The resource id is map_picker_marker while the field is mapPickerMarker; if the view is
      // missing, bind reports the underscored resource name.
      id = R.id.map_picker_marker;
      ImageView mapPickerMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapPickerMarker == null) {
        break missingId;
      }

      id = R.id.sendCurrentLocation;
      MaterialButton sendCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (sendCurrentLocation == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, or it throws a
      // ClassCastException.
      return new PickerActivityMapPickerBinding((RelativeLayout) rootView, center, mapPickerMarker,
          sendCurrentLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
