/*
 * Builds and holds the views of the survey_answer_correction_fragment layout. inflate produces the
 * tree and bind pulls out six child views by id, storing them with the ScrollView root in final
 * fields. The lookup order is fixed, and the first absent id ends the search with a
 * NullPointerException that names it. Once built, the binding is read only through its public
 * fields and getRoot. Nothing in it reads or changes view contents.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class SurveyAnswerCorrectionFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * The six public fields are final and assigned only by the constructor, so they keep pointing
     * at the tree given to bind.
     */
    @NonNull
    public final TextView surveyCorrectionAnswerTV;

    @NonNull
    public final TextInputEditText surveyCorrectionCommentET;

    @NonNull
    public final FileView surveyCorrectionFileAnswerFV;

    @NonNull
    public final TextView surveyCorrectionQuestionTV;

    @NonNull
    public final TextInputEditText surveyCorrectionScoreET;

    @NonNull
    public final TextInputLayout surveyCorrectionScoreIL;

    /**
     * Only bind calls this, after every argument has been found, so no field is ever null.
     */
    private SurveyAnswerCorrectionFragmentBinding(@NonNull ScrollView rootView,
            @NonNull TextView surveyCorrectionAnswerTV,
            @NonNull TextInputEditText surveyCorrectionCommentET,
            @NonNull FileView surveyCorrectionFileAnswerFV,
            @NonNull TextView surveyCorrectionQuestionTV,
            @NonNull TextInputEditText surveyCorrectionScoreET,
            @NonNull TextInputLayout surveyCorrectionScoreIL) {
        this.rootView = rootView;
        this.surveyCorrectionAnswerTV = surveyCorrectionAnswerTV;
        this.surveyCorrectionCommentET = surveyCorrectionCommentET;
        this.surveyCorrectionFileAnswerFV = surveyCorrectionFileAnswerFV;
        this.surveyCorrectionQuestionTV = surveyCorrectionQuestionTV;
        this.surveyCorrectionScoreET = surveyCorrectionScoreET;
        this.surveyCorrectionScoreIL = surveyCorrectionScoreIL;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the exact root that bind received, which inflate may already have added to a
        // parent.
        return rootView;
    }

    @NonNull
    public static SurveyAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in this call; the manual addView below does the attaching, and it
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.survey_answer_correction_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new tree whether or not it was attached, and any missing view fails
        // here.
        return bind(root);
    }

    @NonNull
    public static SurveyAnswerCorrectionFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The labeled block lets each failed lookup jump past the constructor call to the throw,
        // while id keeps the value that failed.
        missingId: {
            id = R.id.surveyCorrectionAnswerTV;
            // Only descendants of rootView are searched, and a view found under this id but of
            // another class fails the assignment with ClassCastException.
            TextView surveyCorrectionAnswerTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyCorrectionAnswerTV == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionCommentET;
            TextInputEditText surveyCorrectionCommentET = ViewBindings.findChildViewById(rootView, id);
            if (surveyCorrectionCommentET == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionFileAnswerFV;
            FileView surveyCorrectionFileAnswerFV = ViewBindings.findChildViewById(rootView, id);
            if (surveyCorrectionFileAnswerFV == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionQuestionTV;
            TextView surveyCorrectionQuestionTV = ViewBindings.findChildViewById(rootView, id);
            // Views are found by id whatever their visibility, so a view set to GONE still
            // satisfies this check.
            if (surveyCorrectionQuestionTV == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionScoreET;
            TextInputEditText surveyCorrectionScoreET = ViewBindings.findChildViewById(rootView, id);
            if (surveyCorrectionScoreET == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionScoreIL;
            TextInputLayout surveyCorrectionScoreIL = ViewBindings.findChildViewById(rootView, id);
            if (surveyCorrectionScoreIL == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast fails if the layout's root is
            // not a ScrollView.
            return new SurveyAnswerCorrectionFragmentBinding((ScrollView) rootView,
                    surveyCorrectionAnswerTV, surveyCorrectionCommentET,
                    surveyCorrectionFileAnswerFV, surveyCorrectionQuestionTV,
                    surveyCorrectionScoreET, surveyCorrectionScoreIL);
        }
        // The id left from the last lookup is turned into its package:type/entry name, for example
        // one ending in id/surveyCorrectionScoreET if that fifth lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
