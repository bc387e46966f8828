/*
 * Binds the survey_setting_descriptive_question_result_fragment layout, rooted in a
 * CoordinatorLayout, to its answer-count text, results RecyclerView and title text. inflate builds
 * the tree and bind collects the three children by ID. The resulting object keeps them in final
 * fields, and getRoot returns the CoordinatorLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SurveySettingDescriptiveQuestionResultFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView surveyAnswerCountTV;

  /**
   * Only the reference is bound; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView surveyQuestionResultsRV;

  @NonNull
  public final AppCompatTextView surveyQuestionTitleTV;

  private SurveySettingDescriptiveQuestionResultFragmentBinding(
      @NonNull CoordinatorLayout rootView, @NonNull AppCompatTextView surveyAnswerCountTV,
      @NonNull RecyclerView surveyQuestionResultsRV, @NonNull AppCompatTextView surveyQuestionTitleTV) {
    this.rootView = rootView;
    this.surveyAnswerCountTV = surveyAnswerCountTV;
    this.surveyQuestionResultsRV = surveyQuestionResultsRV;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so both inflate paths end in bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_setting_descriptive_question_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three IDs are looked up beneath rootView. The CoordinatorLayout cast is deferred to
   * construction and happens only after all lookups succeed.
   */
  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.surveyAnswerCountTV;
      AppCompatTextView surveyAnswerCountTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerCountTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionResultsRV;
      RecyclerView surveyQuestionResultsRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionResultsRV == null) {
        break missingId;
      }

      // survey_result_item also uses the name surveyQuestionTitleTV, and resource IDs with the
      // same name share one value across layouts. The search is limited to this root, so the two
      // bindings do not pick up each other's views.
      id = R.id.surveyQuestionTitleTV;
      AppCompatTextView surveyQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      return new SurveySettingDescriptiveQuestionResultFragmentBinding((CoordinatorLayout) rootView,
          surveyAnswerCountTV, surveyQuestionResultsRV, surveyQuestionTitleTV);
    }
    // The message reports the first missing ID in lookup order: answer count, then results list,
    // then title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
