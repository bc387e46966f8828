/*
 * Binds the activity_add layout to typed fields: a LinearLayout root and a TextInputEditText
 * search field. inflate creates the tree and passes it to bind. bind takes the root itself as the
 * container field and looks up only the search field among its children. If the search field is
 * absent, it throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ActivityAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText searchField;

  private ActivityAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextInputEditText searchField) {
    this.rootView = rootView;
    this.container = container;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root view cast directly, not a child lookup, so container and getRoot()
      // return the same LinearLayout, and it can never be missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.searchField;
      TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      return new ActivityAddBinding((LinearLayout) rootView, container, searchField);
    }
    // searchField is the only lookup that can break out, so this message always names
    // R.id.searchField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
