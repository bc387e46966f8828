/*
 * Binds the picker_color_item layout straight into a caller-supplied parent. inflate adds the
 * layout's views to that parent and then binds the parent itself, so getRoot returns the container
 * that was passed in. bind treats whatever view it receives as the root and requires a
 * selected_checkmark beneath it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * A view binding class for the layout picker_color_item.xml.
 */
public final class PickerColorItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView selectedCheckmark;

  private PickerColorItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView selectedCheckmark) {
    this.rootView = rootView;
    this.selectedCheckmark = selectedCheckmark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so null is rejected here with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns it, which is why bind is given
    // parent below.
    inflater.inflate(R.layout.picker_color_item, parent);
    return bind(parent);
  }

  @NonNull
  public static PickerColorItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.selected_checkmark;
      AppCompatImageView selectedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckmark == null) {
        break missingId;
      }

      return new PickerColorItemBinding(rootView, selectedCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
