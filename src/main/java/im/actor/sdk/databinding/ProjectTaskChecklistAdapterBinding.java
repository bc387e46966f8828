/*
 * Inflates or wraps a layout with a LinearLayout root holding a MaterialCheckBox and a TextView,
 * and exposes them along with the root. bind finds the two children by id and reuses the root for
 * proTaskCheckListItem. That leaves proTaskCheckListItem and getRoot referring to one and the same
 * object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class ProjectTaskChecklistAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checked;

  /**
   * Same instance that getRoot returns; bind sets it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout proTaskCheckListItem;

  @NonNull
  public final TextView title;

  private ProjectTaskChecklistAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checked, @NonNull LinearLayout proTaskCheckListItem,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checked = checked;
    this.proTaskCheckListItem = proTaskCheckListItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind binds the layout root and not parent. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.project_task_checklist_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checked;
      MaterialCheckBox checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      // No lookup happens here and id still holds R.id.checked, so this step never triggers the
      // missing-view throw. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout proTaskCheckListItem = (LinearLayout) rootView;

      // If title is absent, the exception names title, since checked was already found above.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProjectTaskChecklistAdapterBinding((LinearLayout) rootView, checked,
          proTaskCheckListItem, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
