/*
 * Connects the survey_setting_submission_fragment_header layout to typed references for ten child
 * views found by id: two LinearLayout rows, an AvatarView and seven TextViews. Callers either
 * inflate the layout through one of the inflate overloads or hand an existing view tree to bind.
 * Both routes end in bind, which looks up every view and only then calls the private constructor.
 * The resulting object holds the root and each child in final fields that do not change
 * afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Instances come only from bind, because the constructor is private, so every public view field is
 * non-null once an instance exists.
 */
public final class SurveySettingSubmissionFragmentHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout surveySubmissionAnsweringTimeLL;

    @NonNull
    public final TextView surveySubmissionAnsweringTimeTV;

    @NonNull
    public final TextView surveySubmissionDescriptiveResultTV;

    @NonNull
    public final AvatarView surveySubmissionSenderAV;

    @NonNull
    public final TextView surveySubmissionSenderTV;

    @NonNull
    public final TextView surveySubmissionStartTimeTV;

    @NonNull
    public final LinearLayout surveySubmissionStatusLL;

    @NonNull
    public final TextView surveySubmissionStatusTV;

    @NonNull
    public final TextView surveySubmissionTestResultTV;

    @NonNull
    public final TextView surveySubmissionTotalScoreTV;

    private SurveySettingSubmissionFragmentHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout surveySubmissionAnsweringTimeLL,
            @NonNull TextView surveySubmissionAnsweringTimeTV,
            @NonNull TextView surveySubmissionDescriptiveResultTV,
            @NonNull AvatarView surveySubmissionSenderAV,
            @NonNull TextView surveySubmissionSenderTV,
            @NonNull TextView surveySubmissionStartTimeTV,
            @NonNull LinearLayout surveySubmissionStatusLL,
            @NonNull TextView surveySubmissionStatusTV,
            @NonNull TextView surveySubmissionTestResultTV,
            @NonNull TextView surveySubmissionTotalScoreTV) {
        this.rootView = rootView;
        this.surveySubmissionAnsweringTimeLL = surveySubmissionAnsweringTimeLL;
        this.surveySubmissionAnsweringTimeTV = surveySubmissionAnsweringTimeTV;
        this.surveySubmissionDescriptiveResultTV = surveySubmissionDescriptiveResultTV;
        this.surveySubmissionSenderAV = surveySubmissionSenderAV;
        this.surveySubmissionSenderTV = surveySubmissionSenderTV;
        this.surveySubmissionStartTimeTV = surveySubmissionStartTimeTV;
        this.surveySubmissionStatusLL = surveySubmissionStatusLL;
        this.surveySubmissionStatusTV = surveySubmissionStatusTV;
        this.surveySubmissionTestResultTV = surveySubmissionTestResultTV;
        this.surveySubmissionTotalScoreTV = surveySubmissionTotalScoreTV;
    }

    /**
     * Returns the view tree that bind received, not a copy, so changes made through the child
     * fields show up under this root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout parameters are not derived
     * from any container.
     */
    @NonNull
    public static SurveySettingSubmissionFragmentHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySettingSubmissionFragmentHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while attach is forced to false, so the inflater builds layout
        // parameters suited to the parent without adding the view. Inflate therefore returns the
        // layout's own root rather than the parent. Attachment is done separately below, and when
        // attachToParent is true the parent must be non-null.
        View root = inflater.inflate(R.layout.survey_setting_submission_fragment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and throws on the first one missing, so a
     * layout that lacks several ids reports only the earliest in this sequence.
     */
    @NonNull
    public static SurveySettingSubmissionFragmentHeaderBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        // Each break leaves this block and falls through to the error path below; reaching the end
        // of the block means every view was found, and the method returns instead.
        missingId:
        {
            id = R.id.surveySubmissionAnsweringTimeLL;
            // findChildViewById searches below the root and returns null, rather than throwing,
            // when the id is absent, which is why each result is checked.
            LinearLayout surveySubmissionAnsweringTimeLL = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionAnsweringTimeLL == null) {
                break missingId;
            }

            id = R.id.surveySubmissionAnsweringTimeTV;
            TextView surveySubmissionAnsweringTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionAnsweringTimeTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionDescriptiveResultTV;
            TextView surveySubmissionDescriptiveResultTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionDescriptiveResultTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionSenderAV;
            AvatarView surveySubmissionSenderAV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionSenderAV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionSenderTV;
            TextView surveySubmissionSenderTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionSenderTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionStartTimeTV;
            TextView surveySubmissionStartTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionStartTimeTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionStatusLL;
            LinearLayout surveySubmissionStatusLL = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionStatusLL == null) {
                break missingId;
            }

            id = R.id.surveySubmissionStatusTV;
            TextView surveySubmissionStatusTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionStatusTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionTestResultTV;
            TextView surveySubmissionTestResultTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionTestResultTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionTotalScoreTV;
            TextView surveySubmissionTotalScoreTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionTotalScoreTV == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root of the bound tree is not a
            // LinearLayout.
            return new SurveySettingSubmissionFragmentHeaderBinding((LinearLayout) rootView,
                    surveySubmissionAnsweringTimeLL, surveySubmissionAnsweringTimeTV,
                    surveySubmissionDescriptiveResultTV, surveySubmissionSenderAV,
                    surveySubmissionSenderTV, surveySubmissionStartTimeTV, surveySubmissionStatusLL,
                    surveySubmissionStatusTV, surveySubmissionTestResultTV,
                    surveySubmissionTotalScoreTV);
        }
        // getResourceName turns the numeric id into its package:type/name form; for example, if
        // the status text is missing, id still holds R.id.surveySubmissionStatusTV and the message
        // ends in id/surveySubmissionStatusTV.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the non-null contract on every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
