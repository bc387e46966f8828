/*
 * Binds survey_setting_question_result_legend_item: a LinearLayout root with a plain View and a
 * TextView, both required. inflate passes the new view to bind, which looks both up and builds the
 * instance only if both exist. Otherwise bind throws a NullPointerException with the missing
 * resource's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for survey_setting_question_result_legend_item: one legend row of a result chart (colour and label).
 */
public final class SurveySettingQuestionResultLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View surveyResultLegendV;

  @NonNull
  public final TextView surveyResultLegendTV;

  private SurveySettingQuestionResultLegendItemBinding(@NonNull LinearLayout rootView, @NonNull View surveyResultLegendV,
      @NonNull TextView surveyResultLegendTV) {
    this.rootView = rootView;
    this.surveyResultLegendV = surveyResultLegendV;
    this.surveyResultLegendTV = surveyResultLegendTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only contributes layout params. attachToParent true then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_setting_question_result_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding bind(@NonNull View rootView) {
    // id holds the current lookup, so after a break it names the missing view. If both views are
    // absent, surveyResultLegendV is the one reported.
    int id;
    missingId: {
      id = R.id.surveyResultLegendV;
      View surveyResultLegendV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultLegendV == null) {
        break missingId;
      }

      id = R.id.surveyResultLegendTV;
      TextView surveyResultLegendTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultLegendTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SurveySettingQuestionResultLegendItemBinding((LinearLayout) rootView, surveyResultLegendV,
          surveyResultLegendTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
