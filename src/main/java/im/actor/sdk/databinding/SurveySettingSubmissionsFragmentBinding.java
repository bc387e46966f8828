/*
 * Wraps the survey_setting_submissions_fragment layout, whose root is a ConstraintLayout, and
 * exposes its single RecyclerView. Both inflate overloads lead into bind, which looks that view up
 * and builds the binding.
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

public final class SurveySettingSubmissionsFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView surveyAnswerSubmissionRV;

    private SurveySettingSubmissionsFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView surveyAnswerSubmissionRV) {
        this.rootView = rootView;
        this.surveyAnswerSubmissionRV = surveyAnswerSubmissionRV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveySettingSubmissionsFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySettingSubmissionsFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout parameters that fit
        // the parent. Attaching afterwards, when requested, requires a non-null parent.
        View root = inflater.inflate(R.layout.survey_setting_submissions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SurveySettingSubmissionsFragmentBinding bind(@NonNull View rootView) {
        // With only one required view, the check is a plain if rather than a labeled block. A
        // missing RecyclerView throws with a message ending in id/surveyAnswerSubmissionRV.
        int id = R.id.surveyAnswerSubmissionRV;
        RecyclerView surveyAnswerSubmissionRV = ViewBindings.findChildViewById(rootView, id);
        if (surveyAnswerSubmissionRV == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
        return new SurveySettingSubmissionsFragmentBinding((ConstraintLayout) rootView,
                surveyAnswerSubmissionRV);
    }
}
