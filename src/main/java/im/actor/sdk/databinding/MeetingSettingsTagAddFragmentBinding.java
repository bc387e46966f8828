/*
 * Gives typed access to the two required children of the meeting_settings_tag_add_fragment layout,
 * whose root is a ScrollView. Callers inflate through either inflate overload or call bind on an
 * existing tree. bind returns an instance only when both views are found and throws otherwise.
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

public final class MeetingSettingsTagAddFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  @NonNull
  public final TextInputEditText title;

  private MeetingSettingsTagAddFragmentBinding(@NonNull ScrollView rootView,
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
  public static MeetingSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the ScrollView itself is returned and its
    // layout params fit the parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.meeting_settings_tag_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // color is checked before title, so when both are missing the error names color.
    missingId: {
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

      // Throws ClassCastException if the root passed in is not a ScrollView, even when both
      // children were found.
      return new MeetingSettingsTagAddFragmentBinding((ScrollView) rootView, color, title);
    }
    // id is the one that failed, turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
