/*
 * Binds the color-picker dialog layout and gives typed access to its ColorPalette view and its
 * reset Button. Both inflate overloads funnel into bind. bind resolves the two views in order and
 * throws NullPointerException naming the first missing id, so a returned binding always holds both
 * views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPalette palette;

  @NonNull
  public final Button reset;

  private DialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull ColorPalette palette,
      @NonNull Button reset) {
    this.rootView = rootView;
    this.palette = palette;
    this.reset = reset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters. Use the three-argument form with the
    // container when the root's size attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // id is set before each lookup, so the break carries the failing view's id out of the block. A
    // missing palette stops the search before reset is looked up.
    missingId: {
      id = R.id.palette;
      ColorPalette palette = ViewBindings.findChildViewById(rootView, id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout.
      return new DialogColorPickerBinding((LinearLayout) rootView, palette, reset);
    }
    // The full resource name of the first missing view is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
