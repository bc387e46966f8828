/*
 * Binds the survey_setting_fragment layout, a ScrollView root, to references for several views:
 * its disable checkbox and container, the duration button, start and finish date buttons with
 * their time checkboxes, containers and texts, and the submission-limit input with its layout.
 * inflate creates the tree and passes the root to bind. bind resolves each child by ID in
 * constructor order and either returns a fully populated object or throws for the first absent
 * view. The fields are final, so a binding stays tied to one inflated tree, and a new inflate
 * gives a new object with new views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class SurveySettingFragmentBinding implements ViewBinding {
  /**
   * rootView and showcaseCategorySV refer to the same ScrollView, since bind casts the root for
   * both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Capitalized field names pair with IDs that have a leading underscore: DisableHint is found by
   * R.id._disableHint, and DisableTitle by R.id._disableTitle.
   */
  @NonNull
  public final AppCompatTextView DisableHint;

  @NonNull
  public final AppCompatTextView DisableTitle;

  /**
   * Not looked up by ID: this is the root view, so it is always present once the cast succeeds.
   */
  @NonNull
  public final ScrollView showcaseCategorySV;

  @NonNull
  public final MaterialCheckBox surveySettingDisabledCB;

  @NonNull
  public final ConstraintLayout surveySettingDisabledContainerCL;

  @NonNull
  public final MaterialButton surveySettingDurationBT;

  @NonNull
  public final Button surveySettingFinishDateBTN;

  @NonNull
  public final CheckBox surveySettingFinishTimeCB;

  @NonNull
  public final ConstraintLayout surveySettingFinishTimeCL;

  @NonNull
  public final TextView surveySettingFinishTimeHintTV;

  @NonNull
  public final TextView surveySettingFinishTimeTV;

  @NonNull
  public final Button surveySettingStartDateBTN;

  @NonNull
  public final CheckBox surveySettingStartTimeCB;

  @NonNull
  public final ConstraintLayout surveySettingStartTimeCL;

  @NonNull
  public final TextView surveySettingStartTimeHintTV;

  @NonNull
  public final TextView surveySettingStartTimeTV;

  /**
   * surveySettingSubmissionLimits and surveySettingSubmissionLimitsTIL are bound as two separate
   * views, each by its own ID, so either one missing stops bind.
   */
  @NonNull
  public final TextInputEditText surveySettingSubmissionLimits;

  @NonNull
  public final TextInputLayout surveySettingSubmissionLimitsTIL;

  /**
   * Private, so instances come only from bind, which supplies eighteen non-null views besides the
   * root.
   */
  private SurveySettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView DisableHint, @NonNull AppCompatTextView DisableTitle,
      @NonNull ScrollView showcaseCategorySV, @NonNull MaterialCheckBox surveySettingDisabledCB,
      @NonNull ConstraintLayout surveySettingDisabledContainerCL,
      @NonNull MaterialButton surveySettingDurationBT,
      @NonNull Button surveySettingFinishDateBTN, @NonNull CheckBox surveySettingFinishTimeCB,
      @NonNull ConstraintLayout surveySettingFinishTimeCL,
      @NonNull TextView surveySettingFinishTimeHintTV,
      @NonNull TextView surveySettingFinishTimeTV, @NonNull Button surveySettingStartDateBTN,
      @NonNull CheckBox surveySettingStartTimeCB,
      @NonNull ConstraintLayout surveySettingStartTimeCL,
      @NonNull TextView surveySettingStartTimeHintTV, @NonNull TextView surveySettingStartTimeTV,
      @NonNull TextInputEditText surveySettingSubmissionLimits,
      @NonNull TextInputLayout surveySettingSubmissionLimitsTIL) {
    this.rootView = rootView;
    this.DisableHint = DisableHint;
    this.DisableTitle = DisableTitle;
    this.showcaseCategorySV = showcaseCategorySV;
    this.surveySettingDisabledCB = surveySettingDisabledCB;
    this.surveySettingDisabledContainerCL = surveySettingDisabledContainerCL;
    this.surveySettingDurationBT = surveySettingDurationBT;
    this.surveySettingFinishDateBTN = surveySettingFinishDateBTN;
    this.surveySettingFinishTimeCB = surveySettingFinishTimeCB;
    this.surveySettingFinishTimeCL = surveySettingFinishTimeCL;
    this.surveySettingFinishTimeHintTV = surveySettingFinishTimeHintTV;
    this.surveySettingFinishTimeTV = surveySettingFinishTimeTV;
    this.surveySettingStartDateBTN = surveySettingStartDateBTN;
    this.surveySettingStartTimeCB = surveySettingStartTimeCB;
    this.surveySettingStartTimeCL = surveySettingStartTimeCL;
    this.surveySettingStartTimeHintTV = surveySettingStartTimeHintTV;
    this.surveySettingStartTimeTV = surveySettingStartTimeTV;
    this.surveySettingSubmissionLimits = surveySettingSubmissionLimits;
    this.surveySettingSubmissionLimitsTIL = surveySettingSubmissionLimitsTIL;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the inflater uses parent only to build layout params
    // for the ScrollView root and returns that root.
    View root = inflater.inflate(R.layout.survey_setting_fragment, parent, false);
    // Attaching here rather than inside the inflater call keeps the returned View the root of this
    // layout. parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seventeen children are searched by ID, and the root itself fills the remaining field by cast.
   */
  @NonNull
  public static SurveySettingFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break out of missingId leaves id naming
      // the view that was not found.
      id = R.id._disableHint;
      AppCompatTextView DisableHint = ViewBindings.findChildViewById(rootView, id);
      if (DisableHint == null) {
        break missingId;
      }

      id = R.id._disableTitle;
      AppCompatTextView DisableTitle = ViewBindings.findChildViewById(rootView, id);
      if (DisableTitle == null) {
        break missingId;
      }

      // The cast sits between lookups but cannot break out of the block. A root that is not a
      // ScrollView throws ClassCastException instead of the missing-view exception.
      ScrollView showcaseCategorySV = (ScrollView) rootView;

      id = R.id.surveySettingDisabledCB;
      MaterialCheckBox surveySettingDisabledCB = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingDisabledCB == null) {
        break missingId;
      }

      id = R.id.surveySettingDisabledContainerCL;
      ConstraintLayout surveySettingDisabledContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingDisabledContainerCL == null) {
        break missingId;
      }

      id = R.id.surveySettingDurationBT;
      MaterialButton surveySettingDurationBT = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingDurationBT == null) {
        break missingId;
      }

      id = R.id.surveySettingFinishDateBTN;
      // Fields typed as Button, CheckBox or TextView accept any subclass with the matching ID. A
      // view of an unrelated type throws ClassCastException at its assignment.
      Button surveySettingFinishDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingFinishDateBTN == null) {
        break missingId;
      }

      id = R.id.surveySettingFinishTimeCB;
      // The start and finish rows use parallel IDs, and the finish set is checked before the start
      // set. With both rows absent, the finish date button is the one reported.
      CheckBox surveySettingFinishTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingFinishTimeCB == null) {
        break missingId;
      }

      id = R.id.surveySettingFinishTimeCL;
      ConstraintLayout surveySettingFinishTimeCL = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingFinishTimeCL == null) {
        break missingId;
      }

      id = R.id.surveySettingFinishTimeHintTV;
      TextView surveySettingFinishTimeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingFinishTimeHintTV == null) {
        break missingId;
      }

      id = R.id.surveySettingFinishTimeTV;
      TextView surveySettingFinishTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingFinishTimeTV == null) {
        break missingId;
      }

      id = R.id.surveySettingStartDateBTN;
      Button surveySettingStartDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingStartDateBTN == null) {
        break missingId;
      }

      id = R.id.surveySettingStartTimeCB;
      CheckBox surveySettingStartTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingStartTimeCB == null) {
        break missingId;
      }

      id = R.id.surveySettingStartTimeCL;
      ConstraintLayout surveySettingStartTimeCL = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingStartTimeCL == null) {
        break missingId;
      }

      id = R.id.surveySettingStartTimeHintTV;
      TextView surveySettingStartTimeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingStartTimeHintTV == null) {
        break missingId;
      }

      id = R.id.surveySettingStartTimeTV;
      TextView surveySettingStartTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingStartTimeTV == null) {
        break missingId;
      }

      id = R.id.surveySettingSubmissionLimits;
      TextInputEditText surveySettingSubmissionLimits = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingSubmissionLimits == null) {
        break missingId;
      }

      id = R.id.surveySettingSubmissionLimitsTIL;
      TextInputLayout surveySettingSubmissionLimitsTIL = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingSubmissionLimitsTIL == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups have passed; the root is cast once more for the
      // private rootView field.
      return new SurveySettingFragmentBinding((ScrollView) rootView, DisableHint, DisableTitle,
          showcaseCategorySV, surveySettingDisabledCB, surveySettingDisabledContainerCL,
          surveySettingDurationBT, surveySettingFinishDateBTN, surveySettingFinishTimeCB,
          surveySettingFinishTimeCL, surveySettingFinishTimeHintTV, surveySettingFinishTimeTV,
          surveySettingStartDateBTN, surveySettingStartTimeCB, surveySettingStartTimeCL,
          surveySettingStartTimeHintTV, surveySettingStartTimeTV, surveySettingSubmissionLimits,
          surveySettingSubmissionLimitsTIL);
    }
    // If only the submission limit layout is absent, every earlier lookup succeeds and id ends as
    // R.id.surveySettingSubmissionLimitsTIL, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no value is returned, so no partly bound object ever leaves bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
