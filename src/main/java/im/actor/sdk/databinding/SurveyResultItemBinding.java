/*
 * Binds the survey_result_item layout: a ConstraintLayout root with a title text view and a type
 * image view. bind checks the two children in order and builds the object only when both exist, so
 * callers can use every field without null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SurveyResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the LL suffix, this is the ConstraintLayout root itself, the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout surveyChoiceItemContainerLL;

  @NonNull
  public final TextView surveyQuestionTitleTV;

  @NonNull
  public final AppCompatImageView surveyQuestionTypeIV;

  private SurveyResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout surveyChoiceItemContainerLL, @NonNull TextView surveyQuestionTitleTV,
      @NonNull AppCompatImageView surveyQuestionTypeIV) {
    this.rootView = rootView;
    this.surveyChoiceItemContainerLL = surveyChoiceItemContainerLL;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
    this.surveyQuestionTypeIV = surveyQuestionTypeIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast happens before any lookup, so a wrong root type fails with ClassCastException
   * even when both children are present.
   */
  @NonNull
  public static SurveyResultItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    ConstraintLayout surveyChoiceItemContainerLL = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.surveyQuestionTitleTV;
      // The variable is typed as a plain TextView, so any TextView subclass carrying this ID is
      // accepted.
      TextView surveyQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTypeIV;
      AppCompatImageView surveyQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTypeIV == null) {
        break missingId;
      }

      // Casting rootView again yields the object already held in surveyChoiceItemContainerLL, so
      // rootView and that field refer to the same view.
      return new SurveyResultItemBinding((ConstraintLayout) rootView,
          surveyChoiceItemContainerLL, surveyQuestionTitleTV, surveyQuestionTypeIV);
    }
    // If only the image is missing, id is R.id.surveyQuestionTypeIV at this point, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
