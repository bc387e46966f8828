/*
 * Wraps the project_settings_avd_features_fragment layout, whose root is a ScrollView, in an
 * object with typed references to sixteen views beneath it: eleven CheckBoxes, a MaterialButton, a
 * LinearLayout, an AppCompatSpinner and a TextView. Both inflate overloads build the tree and send
 * it to bind, which can also bind a tree the caller already inflated. bind looks up the sixteen
 * views one at a time by ID, and any missing one stops construction with an exception that names
 * it. The private constructor then sets every field exactly once, so a binding never refers to a
 * partially present layout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class ProjectSettingsAvdFeaturesFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ScrollView only after all sixteen child lookups
   * have passed, so a wrong root type shows up as ClassCastException rather than as a missing-view
   * error.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and non-null. bind is the only caller of the private constructor,
   * and it calls it only after every lookup returns a view.
   */
  @NonNull
  public final CheckBox budget;

  @NonNull
  public final CheckBox checklist;

  /**
   * The only MaterialButton among the bound views. Its lookup casts to MaterialButton, so the view
   * under this ID must be that class or a subclass.
   */
  @NonNull
  public final MaterialButton customFields;

  @NonNull
  public final CheckBox dueDate;

  @NonNull
  public final CheckBox estimatedTime;

  @NonNull
  public final CheckBox list;

  @NonNull
  public final LinearLayout preferredDisplayedPercentLL;

  /**
   * Typed as AppCompatSpinner, so the view with this ID in the layout must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AppCompatSpinner preferredDisplayedPercentSp;

  @NonNull
  public final CheckBox progress;

  @NonNull
  public final CheckBox projectAdvFeatureRelationCB;

  @NonNull
  public final CheckBox projectAdvFeatureSupervisionCB;

  @NonNull
  public final CheckBox spentTime;

  @NonNull
  public final CheckBox startDate;

  @NonNull
  public final CheckBox taskNum;

  @NonNull
  public final TextView upgradeHint;

  @NonNull
  public final CheckBox weight;

  private ProjectSettingsAvdFeaturesFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox budget, @NonNull CheckBox checklist,
      @NonNull MaterialButton customFields, @NonNull CheckBox dueDate,
      @NonNull CheckBox estimatedTime, @NonNull CheckBox list,
      @NonNull LinearLayout preferredDisplayedPercentLL,
      @NonNull AppCompatSpinner preferredDisplayedPercentSp, @NonNull CheckBox progress,
      @NonNull CheckBox projectAdvFeatureRelationCB,
      @NonNull CheckBox projectAdvFeatureSupervisionCB, @NonNull CheckBox spentTime,
      @NonNull CheckBox startDate, @NonNull CheckBox taskNum, @NonNull TextView upgradeHint,
      @NonNull CheckBox weight) {
    this.rootView = rootView;
    this.budget = budget;
    this.checklist = checklist;
    this.customFields = customFields;
    this.dueDate = dueDate;
    this.estimatedTime = estimatedTime;
    this.list = list;
    this.preferredDisplayedPercentLL = preferredDisplayedPercentLL;
    this.preferredDisplayedPercentSp = preferredDisplayedPercentSp;
    this.progress = progress;
    this.projectAdvFeatureRelationCB = projectAdvFeatureRelationCB;
    this.projectAdvFeatureSupervisionCB = projectAdvFeatureSupervisionCB;
    this.spentTime = spentTime;
    this.startDate = startDate;
    this.taskNum = taskNum;
    this.upgradeHint = upgradeHint;
    this.weight = weight;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach. The root's layout params are not resolved against
    // a container, and the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only resolves layout params. Attaching is
    // done by addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.project_settings_avd_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the newly inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding bind(@NonNull View rootView) {
    // Updated before each of the sixteen lookups, so after a break it holds the ID of the first
    // view that was not found.
    int id;
    // Checks run in alphabetical order of ID name, from budget to weight, and stop at the first
    // gap. For example, if checklist and weight are both missing, only checklist is reported,
    // because its check comes second and weight's comes last.
    missingId: {
      id = R.id.budget;
      CheckBox budget = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.checklist;
      CheckBox checklist = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.customFields;
      MaterialButton customFields = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customFields == null) {
        break missingId;
      }

      id = R.id.dueDate;
      CheckBox dueDate = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      CheckBox estimatedTime = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.list;
      // The ID is list, matching the field name. The view under it must be a CheckBox.
      CheckBox list = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.preferredDisplayedPercentLL;
      LinearLayout preferredDisplayedPercentLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (preferredDisplayedPercentLL == null) {
        break missingId;
      }

      id = R.id.preferredDisplayedPercentSp;
      AppCompatSpinner preferredDisplayedPercentSp = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (preferredDisplayedPercentSp == null) {
        break missingId;
      }

      id = R.id.progress;
      CheckBox progress = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.projectAdvFeatureRelationCB;
      CheckBox projectAdvFeatureRelationCB = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (projectAdvFeatureRelationCB == null) {
        break missingId;
      }

      id = R.id.projectAdvFeatureSupervisionCB;
      CheckBox projectAdvFeatureSupervisionCB = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (projectAdvFeatureSupervisionCB == null) {
        break missingId;
      }

      id = R.id.spentTime;
      CheckBox spentTime = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.startDate;
      CheckBox startDate = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CheckBox taskNum = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.upgradeHint;
      TextView upgradeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upgradeHint == null) {
        break missingId;
      }

      id = R.id.weight;
      CheckBox weight = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded. The argument order here must match the
      // constructor's parameter order, because several adjacent parameters share the CheckBox type
      // and a swap would still compile.
      return new ProjectSettingsAvdFeaturesFragmentBinding((ScrollView) rootView, budget, checklist,
          customFields, dueDate, estimatedTime, list, preferredDisplayedPercentLL,
          preferredDisplayedPercentSp, progress, projectAdvFeatureRelationCB,
          projectAdvFeatureSupervisionCB, spentTime, startDate, taskNum, upgradeHint, weight);
    }
    // getResourceName converts the integer id back to its package:type/entry name, so the message
    // reads like "Missing required view with ID: …:id/upgradeHint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
