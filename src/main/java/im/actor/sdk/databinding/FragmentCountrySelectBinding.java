/*
 * Binds the fragment_country_select layout, a FrameLayout root with a ListView, lvCountries. bind
 * treats the root itself as container and looks up only the list. So the binding fails either on a
 * root that is not a FrameLayout or on a missing list.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentCountrySelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ListView lvCountries;

  private FragmentCountrySelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ListView lvCountries) {
    this.rootView = rootView;
    this.container = container;
    this.lvCountries = lvCountries;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountrySelectBinding bind(@NonNull View rootView) {
    int id;
    // Here the root cast comes before the list lookup, so a root of the wrong type throws
    // ClassCastException even if lv_countries exists.
    missingId: {
      // The root view itself serves as the container.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lv_countries;
      ListView lvCountries = ViewBindings.findChildViewById(rootView, id);
      if (lvCountries == null) {
        break missingId;
      }

      return new FragmentCountrySelectBinding((FrameLayout) rootView, container, lvCountries);
    }
    // id can only be R.id.lv_countries here, because the root cast cannot break out to this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
