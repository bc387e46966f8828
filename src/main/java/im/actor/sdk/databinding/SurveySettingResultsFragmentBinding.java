/*
 * Wraps an inflated survey_setting_results_fragment so callers reach its LinearLayout root and its
 * RecyclerView directly. Both inflate overloads build the views and pass the root to bind, which
 * looks up the one required child and either builds the binding or throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for survey_setting_results_fragment: the questions with answer statistics.
 */
public final class SurveySettingResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView surveyResultRV;

  private SurveySettingResultsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView surveyResultRV) {
    this.rootView = rootView;
    this.surveyResultRV = surveyResultRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; attaching happens
    // below, and attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.survey_setting_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path, which turns the
    // id into its resource name for the message.
    missingId: {
      id = R.id.surveyResultRV;
      RecyclerView surveyResultRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SurveySettingResultsFragmentBinding((LinearLayout) rootView, surveyResultRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
