/*
 * Inflates or wraps a layout whose root is a ScrollView and exposes one TextInputEditText from
 * inside it as a typed, non-null field. Both inflate overloads end in bind, which finds the field
 * by id and throws if it is absent, so a returned binding always holds both views.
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

public final class ProjectSettingsListAddFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText titleET;

  /**
   * Private so that only bind creates instances, and only after the child view has passed its null
   * check.
   */
  private ProjectSettingsListAddFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText titleET) {
    this.rootView = rootView;
    this.titleET = titleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout's root rather than parent.
    // Parent, when given, still supplies the root's layout params. Passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.project_settings_list_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleET;
      TextInputEditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      return new ProjectSettingsListAddFragmentBinding((ScrollView) rootView, titleET);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/titleET for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
