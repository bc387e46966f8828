/*
 * Binds the survey_submission_item layout to a ConstraintLayout root and eight child views: a
 * DividerView, an AvatarView, an ImageView and five TextViews. The root also serves as the public
 * field surveyChoiceItemContainerLL. The inflate overloads produce the view tree and hand it to
 * bind. Bind resolves each child in a fixed sequence and aborts with an exception naming the first
 * absent id; otherwise it constructs the binding, whose fields are final.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class SurveySubmissionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DividerView divider;

    /**
     * Same object as rootView, exposed publicly; it is the root cast to this type, not a child
     * found by id.
     */
    @NonNull
    public final ConstraintLayout surveyChoiceItemContainerLL;

    @NonNull
    public final AvatarView surveySubmissionItemAV;

    @NonNull
    public final TextView surveySubmissionItemDurationTV;

    @NonNull
    public final TextView surveySubmissionItemDurationTitleTV;

    @NonNull
    public final TextView surveySubmissionItemStartTV;

    @NonNull
    public final TextView surveySubmissionItemStartTitleTV;

    @NonNull
    public final ImageView surveySubmissionItemStatusIV;

    @NonNull
    public final TextView surveySubmissionItemTitleTV;

    private SurveySubmissionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull DividerView divider,
            @NonNull ConstraintLayout surveyChoiceItemContainerLL,
            @NonNull AvatarView surveySubmissionItemAV,
            @NonNull TextView surveySubmissionItemDurationTV,
            @NonNull TextView surveySubmissionItemDurationTitleTV,
            @NonNull TextView surveySubmissionItemStartTV,
            @NonNull TextView surveySubmissionItemStartTitleTV,
            @NonNull ImageView surveySubmissionItemStatusIV,
            @NonNull TextView surveySubmissionItemTitleTV) {
        this.rootView = rootView;
        this.divider = divider;
        this.surveyChoiceItemContainerLL = surveyChoiceItemContainerLL;
        this.surveySubmissionItemAV = surveySubmissionItemAV;
        this.surveySubmissionItemDurationTV = surveySubmissionItemDurationTV;
        this.surveySubmissionItemDurationTitleTV = surveySubmissionItemDurationTitleTV;
        this.surveySubmissionItemStartTV = surveySubmissionItemStartTV;
        this.surveySubmissionItemStartTitleTV = surveySubmissionItemStartTitleTV;
        this.surveySubmissionItemStatusIV = surveySubmissionItemStatusIV;
        this.surveySubmissionItemTitleTV = surveySubmissionItemTitleTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveySubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false during inflation so that the item root itself comes back.
        // addView then attaches it only when asked, and a null parent combined with attachToParent
        // true fails at that call.
        View root = inflater.inflate(R.layout.survey_submission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns only when all eight lookups succeed. The divider is checked first, so if both the
     * divider and the title are missing, the message names the divider.
     */
    @NonNull
    public static SurveySubmissionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.divider;
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root itself fills this field, so it is cast rather than searched. A root of
            // another type throws ClassCastException here, after only the divider has been
            // checked.
            ConstraintLayout surveyChoiceItemContainerLL = (ConstraintLayout) rootView;

            id = R.id.surveySubmissionItemAV;
            // Each lookup searches the root's descendants and yields null when the id is not
            // found, which leads to the break.
            AvatarView surveySubmissionItemAV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemAV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemDurationTV;
            TextView surveySubmissionItemDurationTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemDurationTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemDurationTitleTV;
            TextView surveySubmissionItemDurationTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemDurationTitleTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemStartTV;
            TextView surveySubmissionItemStartTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemStartTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemStartTitleTV;
            TextView surveySubmissionItemStartTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemStartTitleTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemStatusIV;
            ImageView surveySubmissionItemStatusIV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemStatusIV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemTitleTV;
            TextView surveySubmissionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (surveySubmissionItemTitleTV == null) {
                break missingId;
            }

            // rootView and surveyChoiceItemContainerLL are passed as the same object under two
            // names.
            return new SurveySubmissionItemBinding((ConstraintLayout) rootView, divider,
                    surveyChoiceItemContainerLL, surveySubmissionItemAV,
                    surveySubmissionItemDurationTV, surveySubmissionItemDurationTitleTV,
                    surveySubmissionItemStartTV, surveySubmissionItemStartTitleTV,
                    surveySubmissionItemStatusIV, surveySubmissionItemTitleTV);
        }
        // Builds the message from the full resource name, for example one ending in
        // id/surveySubmissionItemStatusIV when that image view is absent, then throws
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
