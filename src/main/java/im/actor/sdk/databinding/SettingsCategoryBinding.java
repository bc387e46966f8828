/*
 * Binds the settings_category layout: a LinearLayout root holding a name text, an icon and a
 * FrameLayout container. inflate builds the tree and delegates to bind. bind looks up the three
 * children using the layout's snake_case ids and exposes them through camelCase fields. Lookups
 * run in order and stop at the first miss, throwing with that id's name. A returned holder
 * therefore always has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SettingsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout settingsContainer;

  private SettingsCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName,
      @NonNull AppCompatImageView icon, @NonNull FrameLayout settingsContainer) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.icon = icon;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand means bind always receives the category root
    // itself, not the parent it was added to.
    View root = inflater.inflate(R.layout.settings_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id records the last id searched. After a break it names the view that could not be found.
    missingId: {
      // The layout id category_name maps to the field categoryName, and settings_container maps to
      // settingsContainer.
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.settings_container;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SettingsCategoryBinding((LinearLayout) rootView, categoryName, icon,
          settingsContainer);
    }
    // For example, with category_name and icon found but settings_container absent, the thrown
    // message ends with the resource name of R.id.settings_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
