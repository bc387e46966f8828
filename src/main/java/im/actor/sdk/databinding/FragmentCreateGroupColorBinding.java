/*
 * Binds the fragment_create_group_color layout, whose root is a ScrollView, to two required
 * children: a ColorPalette and a LinearLayout. inflate builds the tree and passes its root to
 * bind, which looks both up and fails with the missing ID if either is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class FragmentCreateGroupColorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  @NonNull
  public final LinearLayout llColor;

  private FragmentCreateGroupColorBinding(@NonNull ScrollView rootView,
      @NonNull ColorPalette color, @NonNull LinearLayout llColor) {
    this.rootView = rootView;
    this.color = color;
    this.llColor = llColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the returned view is the layout root, not parent; with
   * attachToParent true the parent must not be null.
   */
  @NonNull
  public static FragmentCreateGroupColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_group_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupColorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Checks run color first, then ll_color, so when both are absent the error names color.
    missingId: {
      id = R.id.color;
      ColorPalette color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root is a ScrollView.
      return new FragmentCreateGroupColorBinding((ScrollView) rootView, color, llColor);
    }
    // getResourceName gives the package:id/entry form of the ID, for example ending in id/ll_color
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
