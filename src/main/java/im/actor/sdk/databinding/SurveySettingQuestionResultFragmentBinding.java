/*
 * Gives typed access to survey_setting_question_result_fragment: the LinearLayout root plus eight
 * required child views, among them two Spinners, a ProgressBar, a PieChart, a HorizontalBarChart
 * and a RecyclerView. inflate creates the view and passes it to bind, which searches for each
 * child in turn. The binding is constructed only after all eight are found, so every public field
 * is non-null. The first lookup that comes back null stops the search and throws a
 * NullPointerException naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import im.actor.sdk.R;

/**
 * Binding for survey_setting_question_result_fragment: the answers to one question as pie or bar chart, or as a list.
 */
public final class SurveySettingQuestionResultFragmentBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView surveyResultTitleTV;

  /**
   * Same type as surveyResultTitleTV, so the two are told apart only by their ids in bind.
   */
  @NonNull
  public final AppCompatTextView surveyResultCountTV;

  @NonNull
  public final Spinner surveyResultTypeSP;

  /**
   * Shares the Spinner type with surveyResultTypeSP, so the constructor cannot catch the two being
   * swapped.
   */
  @NonNull
  public final Spinner surveyResultPercentSP;

  @NonNull
  public final ProgressBar surveyResultPB;

  @NonNull
  public final PieChart surveyResultPC;

  @NonNull
  public final HorizontalBarChart surveyResultBC;

  @NonNull
  public final RecyclerView surveyRV;

  /**
   * Parameters are positional. The two AppCompatTextView and two Spinner pairs share types, so a
   * swapped pair compiles and binds the wrong views.
   */
  private SurveySettingQuestionResultFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView surveyResultTitleTV, @NonNull AppCompatTextView surveyResultCountTV, @NonNull Spinner surveyResultTypeSP, @NonNull Spinner surveyResultPercentSP, @NonNull ProgressBar surveyResultPB, @NonNull PieChart surveyResultPC, @NonNull HorizontalBarChart surveyResultBC, @NonNull RecyclerView surveyRV) {
    this.rootView = rootView;
    this.surveyResultTitleTV = surveyResultTitleTV;
    this.surveyResultCountTV = surveyResultCountTV;
    this.surveyResultTypeSP = surveyResultTypeSP;
    this.surveyResultPercentSP = surveyResultPercentSP;
    this.surveyResultPB = surveyResultPB;
    this.surveyResultPC = surveyResultPC;
    this.surveyResultBC = surveyResultBC;
    this.surveyRV = surveyRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without the root being attached to it. attachToParent true
    // then adds the root, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.survey_setting_question_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it is the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow a fixed order from the title down to the list. If both the ProgressBar and
      // the RecyclerView are absent, for example, only surveyResultPB is reported.
      id = R.id.surveyResultTitleTV;
      AppCompatTextView surveyResultTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyResultCountTV;
      AppCompatTextView surveyResultCountTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultCountTV == null) {
        break missingId;
      }

      id = R.id.surveyResultTypeSP;
      Spinner surveyResultTypeSP = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultTypeSP == null) {
        break missingId;
      }

      id = R.id.surveyResultPercentSP;
      Spinner surveyResultPercentSP = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultPercentSP == null) {
        break missingId;
      }

      id = R.id.surveyResultPB;
      ProgressBar surveyResultPB = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultPB == null) {
        break missingId;
      }

      id = R.id.surveyResultPC;
      PieChart surveyResultPC = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultPC == null) {
        break missingId;
      }

      id = R.id.surveyResultBC;
      HorizontalBarChart surveyResultBC = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultBC == null) {
        break missingId;
      }

      id = R.id.surveyRV;
      RecyclerView surveyRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new SurveySettingQuestionResultFragmentBinding((LinearLayout) rootView, surveyResultTitleTV, surveyResultCountTV, surveyResultTypeSP, surveyResultPercentSP, surveyResultPB, surveyResultPC, surveyResultBC, surveyRV);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
