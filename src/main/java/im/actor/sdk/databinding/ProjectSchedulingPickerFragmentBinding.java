/*
 * Wraps the project_scheduling_picker_fragment layout, whose root is a LinearLayout, in an object
 * with typed references to six views inside it. The inflate overloads build the tree and pass it
 * to bind, and bind can also be used on a tree the caller inflated. Each view is found by ID, and
 * the first absent one stops binding with an exception naming that ID. An instance therefore
 * exists only when all six references are set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProjectSchedulingPickerFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The private constructor, called only from bind after all lookups pass, assigns each public
   * field once, so none is ever null.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final Button projectSchedulingPickerDueDateBT;

  @NonNull
  public final AppCompatImageView projectSchedulingPickerNextBtnIV;

  @NonNull
  public final Button projectSchedulingPickerStartDateBT;

  @NonNull
  public final AppCompatTextView projectSchedulingPickerTitleTV;

  private ProjectSchedulingPickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull Button projectSchedulingPickerDueDateBT,
      @NonNull AppCompatImageView projectSchedulingPickerNextBtnIV,
      @NonNull Button projectSchedulingPickerStartDateBT,
      @NonNull AppCompatTextView projectSchedulingPickerTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.projectSchedulingPickerDueDateBT = projectSchedulingPickerDueDateBT;
    this.projectSchedulingPickerNextBtnIV = projectSchedulingPickerNextBtnIV;
    this.projectSchedulingPickerStartDateBT = projectSchedulingPickerStartDateBT;
    this.projectSchedulingPickerTitleTV = projectSchedulingPickerTitleTV;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The root's layout params are not resolved against a
    // container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the parent only resolves layout params. The explicit addView
    // below does the attach and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.project_scheduling_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so it identifies the failing view when a break exits the labeled
    // block.
    int id;
    // IDs are checked alphabetically. If projectSchedulingPickerDueDateBT and
    // projectSchedulingPickerTitleTV were both missing, the due-date button is reported, because
    // its check comes first.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerDueDateBT;
      // The cast to Button accepts any Button subclass placed under this ID in the layout. A view
      // that is not a Button fails with ClassCastException, not the missing-view message.
      Button projectSchedulingPickerDueDateBT = (Button) ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerDueDateBT == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerNextBtnIV;
      AppCompatImageView projectSchedulingPickerNextBtnIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerNextBtnIV == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerStartDateBT;
      Button projectSchedulingPickerStartDateBT = (Button) ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerStartDateBT == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerTitleTV;
      AppCompatTextView projectSchedulingPickerTitleTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerTitleTV == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new ProjectSchedulingPickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, projectSchedulingPickerDueDateBT, projectSchedulingPickerNextBtnIV,
          projectSchedulingPickerStartDateBT, projectSchedulingPickerTitleTV);
    }
    // Turns the integer id into its package:type/entry name for a readable message, e.g. one
    // ending in id/bottomSheetToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
