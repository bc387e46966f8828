/*
 * Gives typed access to the survey_setting_submission_fragment layout: its ConstraintLayout root
 * and one RecyclerView. inflate builds the tree without attaching, attaches it by hand when asked,
 * and passes it to bind, the only place a binding is created. With a single child there is no
 * labeled block; bind checks the one lookup directly and throws before construction if it fails.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds survey_setting_submission_fragment, which has a single required view under a
 * ConstraintLayout root.
 */
public final class SurveySettingSubmissionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView surveySubmissionAnswersRV;

  private SurveySettingSubmissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView surveySubmissionAnswersRV) {
    this.rootView = rootView;
    this.surveySubmissionAnswersRV = surveySubmissionAnswersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns this layout's root rather than the
    // parent; attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_setting_submission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingSubmissionFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.surveySubmissionAnswersRV;
    // The id is searched for among the views under rootView, so a tree from a layout without it
    // fails here, not later at use.
    RecyclerView surveySubmissionAnswersRV = ViewBindings.findChildViewById(rootView, id);
    if (surveySubmissionAnswersRV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new SurveySettingSubmissionFragmentBinding((ConstraintLayout) rootView,
        surveySubmissionAnswersRV);
  }
}
