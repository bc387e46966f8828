package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * Binds survey_setting_page_fragment. Both views are required, so a layout missing either one fails
 * in bind rather than later at use.
 */
public final class SurveySettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText surveyPageDescB;

  @NonNull
  public final Button surveyPageFileB;

  private SurveySettingPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText surveyPageDescB, @NonNull Button surveyPageFileB) {
    this.rootView = rootView;
    this.surveyPageDescB = surveyPageDescB;
    this.surveyPageFileB = surveyPageFileB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is added below just when attachToParent is
    // true, and then a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.survey_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingPageFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.surveyPageDescB;
      TextInputEditText surveyPageDescB = ViewBindings.findChildViewById(rootView, id);
      if (surveyPageDescB == null) {
        break missingId;
      }

      id = R.id.surveyPageFileB;
      Button surveyPageFileB = ViewBindings.findChildViewById(rootView, id);
      if (surveyPageFileB == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SurveySettingPageFragmentBinding((ConstraintLayout) rootView, surveyPageDescB,
          surveyPageFileB);
    }
    // Only the first missing view is reported. If both are absent, the message names
    // surveyPageDescB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
