/*
 * Binds the survey_submission_answer_item layout, exposing its ConstraintLayout root together with
 * a FileView, an image view and four text views. The root also appears as the public field
 * linearLayout3, so callers can reach it either through that field or through getRoot. Inflate
 * creates the tree and passes it to bind. Bind fetches each child, throws if one is absent, and
 * only then constructs the object.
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
import im.actor.sdk.view.FileView;

public final class SurveySubmissionAnswerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView; bind assigns both from the one root view.
     */
    @NonNull
    public final ConstraintLayout linearLayout3;

    @NonNull
    public final FileView surveyAnswerFV;

    @NonNull
    public final TextView surveyAnswerTV;

    @NonNull
    public final TextView surveyCorrectionTV;

    @NonNull
    public final TextView surveyQuestionTV;

    @NonNull
    public final AppCompatImageView surveyQuestionTypeIV;

    @NonNull
    public final TextView surveyScoreTV;

    private SurveySubmissionAnswerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout linearLayout3, @NonNull FileView surveyAnswerFV,
            @NonNull TextView surveyAnswerTV, @NonNull TextView surveyCorrectionTV,
            @NonNull TextView surveyQuestionTV, @NonNull AppCompatImageView surveyQuestionTypeIV,
            @NonNull TextView surveyScoreTV) {
        this.rootView = rootView;
        this.linearLayout3 = linearLayout3;
        this.surveyAnswerFV = surveyAnswerFV;
        this.surveyAnswerTV = surveyAnswerTV;
        this.surveyCorrectionTV = surveyCorrectionTV;
        this.surveyQuestionTV = surveyQuestionTV;
        this.surveyQuestionTypeIV = surveyQuestionTypeIV;
        this.surveyScoreTV = surveyScoreTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveySubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent is added to directly, so it must not be null in
        // that case.
        View root = inflater.inflate(R.layout.survey_submission_answer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child lookup must succeed before construction; the id of the first failed lookup stays
     * in id for the error message.
     */
    @NonNull
    public static SurveySubmissionAnswerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This view is the root itself rather than a descendant, so it is obtained by casting
            // instead of through a lookup, and no missing-id check applies to it.
            ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

            id = R.id.surveyAnswerFV;
            // The search covers only views below the root and returns null when no such id exists,
            // which triggers the break.
            FileView surveyAnswerFV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerFV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerTV;
            TextView surveyAnswerTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerTV == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionTV;
            TextView surveyCorrectionTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyCorrectionTV == null) {
                break missingId;
            }

            id = R.id.surveyQuestionTV;
            TextView surveyQuestionTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyQuestionTV == null) {
                break missingId;
            }

            id = R.id.surveyQuestionTypeIV;
            AppCompatImageView surveyQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
            if (surveyQuestionTypeIV == null) {
                break missingId;
            }

            id = R.id.surveyScoreTV;
            TextView surveyScoreTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyScoreTV == null) {
                break missingId;
            }

            // The root is cast a second time here, and both casts yield the same object, so
            // linearLayout3 and getRoot return one view.
            return new SurveySubmissionAnswerItemBinding((ConstraintLayout) rootView,
                    linearLayout3, surveyAnswerFV, surveyAnswerTV, surveyCorrectionTV,
                    surveyQuestionTV, surveyQuestionTypeIV, surveyScoreTV);
        }
        // For example, if the score text is absent, id still holds R.id.surveyScoreTV and the
        // thrown message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
