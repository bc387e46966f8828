/*
 * Builds and holds the two child views of the survey_choice_edit_fragment layout, plus its
 * ScrollView root. inflate creates the tree, and bind finds the views by id in a fixed order and
 * stores them in final fields. It throws a NullPointerException naming the first id that is
 * absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class SurveyChoiceEditFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Both public fields are final and set once by the constructor.
     */
    @NonNull
    public final Button surveyChoiceAddFileBT;

    @NonNull
    public final TextInputEditText surveyChoiceTitleET;

    private SurveyChoiceEditFragmentBinding(@NonNull ScrollView rootView,
            @NonNull Button surveyChoiceAddFileBT,
            @NonNull TextInputEditText surveyChoiceTitleET) {
        this.rootView = rootView;
        this.surveyChoiceAddFileBT = surveyChoiceAddFileBT;
        this.surveyChoiceTitleET = surveyChoiceTitleET;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveyChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the addView below attaches the view
        // when asked and needs a non-null parent for that.
        View root = inflater.inflate(R.layout.survey_choice_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SurveyChoiceEditFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // If surveyChoiceTitleET is missing, the first lookup succeeds, the second breaks out, and
        // id stays at R.id.surveyChoiceTitleET for the message.
        missingId: {
            id = R.id.surveyChoiceAddFileBT;
            // Only descendants of rootView are searched, and a match of the wrong class throws
            // ClassCastException at this assignment.
            Button surveyChoiceAddFileBT = ViewBindings.findChildViewById(rootView, id);
            if (surveyChoiceAddFileBT == null) {
                break missingId;
            }

            id = R.id.surveyChoiceTitleET;
            TextInputEditText surveyChoiceTitleET = ViewBindings.findChildViewById(rootView, id);
            if (surveyChoiceTitleET == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root is not a ScrollView.
            return new SurveyChoiceEditFragmentBinding((ScrollView) rootView, surveyChoiceAddFileBT,
                    surveyChoiceTitleET);
        }
        // The message carries the package:type/entry name of the one id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
