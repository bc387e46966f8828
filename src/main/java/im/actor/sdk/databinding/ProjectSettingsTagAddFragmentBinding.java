/*
 * Inflates or wraps a layout with a ScrollView root and holds typed references to a ColorPalette
 * and a TextInputEditText found inside it. Every inflate call funnels into bind. bind looks both
 * children up by id and throws a NullPointerException naming the first one absent, so callers
 * never receive a half-filled binding.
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

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class ProjectSettingsTagAddFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  @NonNull
  public final TextInputEditText title;

  private ProjectSettingsTagAddFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ColorPalette color, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.color = color;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so bind gets the layout's own root rather than
    // parent. Parent only lends layout params here and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.project_settings_tag_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that was
      // not found. color is checked first, so if both views are absent only color is reported.
      id = R.id.color;
      ColorPalette color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ProjectSettingsTagAddFragmentBinding((ScrollView) rootView, color, title);
    }
    // getResourceName yields a name such as package:id/title, so the message shows a readable name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
