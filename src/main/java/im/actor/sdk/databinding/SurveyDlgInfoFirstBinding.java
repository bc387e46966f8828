/*
 * Gives typed access to the survey_dlg_info_first layout, whose root is a RadioGroup holding two
 * radio buttons. inflate builds the layout and passes its root to bind. bind finds both buttons by
 * id, reuses the root as the group field, and throws a NullPointerException naming the first
 * button it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SurveyDlgInfoFirstBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton surveyDialogInfoFirstRB;

  /**
   * This is always the root view itself, not a separate child.
   */
  @NonNull
  public final RadioGroup surveyDialogInfoFirstRG;

  @NonNull
  public final RadioButton surveyDialogInfoLastRB;

  private SurveyDlgInfoFirstBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton surveyDialogInfoFirstRB, @NonNull RadioGroup surveyDialogInfoFirstRG,
      @NonNull RadioButton surveyDialogInfoLastRB) {
    this.rootView = rootView;
    this.surveyDialogInfoFirstRB = surveyDialogInfoFirstRB;
    this.surveyDialogInfoFirstRG = surveyDialogInfoFirstRG;
    this.surveyDialogInfoLastRB = surveyDialogInfoLastRB;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.survey_dlg_info_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyDlgInfoFirstBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.surveyDialogInfoFirstRB;
      RadioButton surveyDialogInfoFirstRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyDialogInfoFirstRB == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a missing first button is reported before a
      // ClassCastException for a root that is not a RadioGroup.
      RadioGroup surveyDialogInfoFirstRG = (RadioGroup) rootView;

      id = R.id.surveyDialogInfoLastRB;
      RadioButton surveyDialogInfoLastRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyDialogInfoLastRB == null) {
        break missingId;
      }

      return new SurveyDlgInfoFirstBinding((RadioGroup) rootView, surveyDialogInfoFirstRB,
          surveyDialogInfoFirstRG, surveyDialogInfoLastRB);
    }
    // Turns the numeric id left in id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
