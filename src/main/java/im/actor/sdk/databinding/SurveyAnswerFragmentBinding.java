/*
 * Builds and holds the views of the survey_answer_fragment layout. inflate creates the tree, then
 * bind finds eight child views by id and keeps them, with the LinearLayout root, in final fields.
 * The lookups follow a set order; the first id not found stops the search and is named in a
 * NullPointerException, so later ids are never checked. After construction the object only hands
 * out these references. No listeners, adapters or text are set here.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SurveyAnswerFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All eight public view fields are final and filled only by the constructor, so each one keeps
     * its view for the binding's whole life.
     */
    @NonNull
    public final MaterialButton surveyAnswerFinishBT;

    @NonNull
    public final MaterialButton surveyAnswerNextQuestionBT;

    @NonNull
    public final MaterialButton surveyAnswerPreviousQuestionBT;

    @NonNull
    public final AppCompatTextView surveyAnswerQuestionNumberTV;

    @NonNull
    public final LinearLayout surveyAnswerTimerRootCV;

    @NonNull
    public final AppCompatTextView surveyAnswerTimerTV;

    @NonNull
    public final ViewPager2 surveyAnswerVP;

    @NonNull
    public final DividerView surveyInformationDV;

    /**
     * Private; bind is the only caller, and it passes only views it has confirmed are present.
     */
    private SurveyAnswerFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton surveyAnswerFinishBT,
            @NonNull MaterialButton surveyAnswerNextQuestionBT,
            @NonNull MaterialButton surveyAnswerPreviousQuestionBT,
            @NonNull AppCompatTextView surveyAnswerQuestionNumberTV,
            @NonNull LinearLayout surveyAnswerTimerRootCV,
            @NonNull AppCompatTextView surveyAnswerTimerTV, @NonNull ViewPager2 surveyAnswerVP,
            @NonNull DividerView surveyInformationDV) {
        this.rootView = rootView;
        this.surveyAnswerFinishBT = surveyAnswerFinishBT;
        this.surveyAnswerNextQuestionBT = surveyAnswerNextQuestionBT;
        this.surveyAnswerPreviousQuestionBT = surveyAnswerPreviousQuestionBT;
        this.surveyAnswerQuestionNumberTV = surveyAnswerQuestionNumberTV;
        this.surveyAnswerTimerRootCV = surveyAnswerTimerRootCV;
        this.surveyAnswerTimerTV = surveyAnswerTimerTV;
        this.surveyAnswerVP = surveyAnswerVP;
        this.surveyInformationDV = surveyInformationDV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind cast, with no new lookup or copy.
        return rootView;
    }

    @NonNull
    public static SurveyAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout parameters are not built against any container and
        // the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build fitting layout parameters; attaching is left to the
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.survey_answer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root goes through the same checks as any view passed to bind
        // directly.
        return bind(root);
    }

    @NonNull
    public static SurveyAnswerFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // After any break, id holds the id that failed: if surveyAnswerTimerTV is missing, five
        // lookups succeed and id stays at R.id.surveyAnswerTimerTV.
        missingId: {
            id = R.id.surveyAnswerFinishBT;
            // The search covers only rootView's descendants, so the root's own id never matches; a
            // view with this id but a different class fails the assignment with
            // ClassCastException, not the missing-view error.
            MaterialButton surveyAnswerFinishBT = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerFinishBT == null) {
                break missingId;
            }

            id = R.id.surveyAnswerNextQuestionBT;
            MaterialButton surveyAnswerNextQuestionBT = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerNextQuestionBT == null) {
                break missingId;
            }

            id = R.id.surveyAnswerPreviousQuestionBT;
            MaterialButton surveyAnswerPreviousQuestionBT = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerPreviousQuestionBT == null) {
                break missingId;
            }

            id = R.id.surveyAnswerQuestionNumberTV;
            AppCompatTextView surveyAnswerQuestionNumberTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerQuestionNumberTV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerTimerRootCV;
            // The field type is LinearLayout, so the view with this id must be a LinearLayout or a
            // subclass of it, or the assignment throws.
            LinearLayout surveyAnswerTimerRootCV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerTimerRootCV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerTimerTV;
            AppCompatTextView surveyAnswerTimerTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerTimerTV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerVP;
            // Views are matched by id regardless of visibility, so a hidden pager or timer still
            // counts as present.
            ViewPager2 surveyAnswerVP = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerVP == null) {
                break missingId;
            }

            id = R.id.surveyInformationDV;
            DividerView surveyInformationDV = ViewBindings.findChildViewById(rootView, id);
            if (surveyInformationDV == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; a different root type throws
            // ClassCastException here, after all eight children were already found.
            return new SurveyAnswerFragmentBinding((LinearLayout) rootView, surveyAnswerFinishBT,
                    surveyAnswerNextQuestionBT, surveyAnswerPreviousQuestionBT,
                    surveyAnswerQuestionNumberTV, surveyAnswerTimerRootCV, surveyAnswerTimerTV,
                    surveyAnswerVP, surveyInformationDV);
        }
        // getResourceName returns the package:type/entry form, so the message ends with the id/
        // name of the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
