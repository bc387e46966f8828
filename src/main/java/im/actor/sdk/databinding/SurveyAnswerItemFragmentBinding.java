/*
 * Builds and holds the views of the survey_answer_item_fragment layout. inflate produces the tree,
 * and bind looks up eleven child views by id, checks each one against null and stores them, with
 * the NestedScrollView root, in final fields. The lookup order is fixed, and the first id not
 * found ends the search. That id is reported in a NullPointerException, so only one missing view
 * is named per failure. The binding then exposes the views unchanged and adds no behavior of its
 * own.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

public final class SurveyAnswerItemFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The eleven public fields are final and set only in the constructor, so a binding never
     * points to views outside the tree given to bind.
     */
    @NonNull
    public final RecyclerView surveyAnswerChoicesRV;

    @NonNull
    public final AppCompatEditText surveyAnswerET;

    /**
     * The two RadioButton fields and the RadioGroup field are looked up separately by id, so each
     * of the three must be present in the tree or bind fails.
     */
    @NonNull
    public final RadioButton surveyAnswerNoRB;

    @NonNull
    public final AudioView surveyAnswerQuestionAV;

    @NonNull
    public final FileView surveyAnswerQuestionFV;

    @NonNull
    public final MediaViewFlexible surveyAnswerQuestionMV;

    @NonNull
    public final AppCompatTextView surveyAnswerQuestionTV;

    @NonNull
    public final AppCompatRatingBar surveyAnswerRB;

    @NonNull
    public final RadioGroup surveyAnswerRG;

    @NonNull
    public final AppCompatTextView surveyAnswerRequiredTV;

    @NonNull
    public final RadioButton surveyAnswerYesRB;

    /**
     * Private; bind calls it only after all eleven lookups have returned a view.
     */
    private SurveyAnswerItemFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView surveyAnswerChoicesRV,
            @NonNull AppCompatEditText surveyAnswerET,
            @NonNull RadioButton surveyAnswerNoRB,
            @NonNull AudioView surveyAnswerQuestionAV,
            @NonNull FileView surveyAnswerQuestionFV,
            @NonNull MediaViewFlexible surveyAnswerQuestionMV,
            @NonNull AppCompatTextView surveyAnswerQuestionTV,
            @NonNull AppCompatRatingBar surveyAnswerRB,
            @NonNull RadioGroup surveyAnswerRG,
            @NonNull AppCompatTextView surveyAnswerRequiredTV,
            @NonNull RadioButton surveyAnswerYesRB) {
        this.rootView = rootView;
        this.surveyAnswerChoicesRV = surveyAnswerChoicesRV;
        this.surveyAnswerET = surveyAnswerET;
        this.surveyAnswerNoRB = surveyAnswerNoRB;
        this.surveyAnswerQuestionAV = surveyAnswerQuestionAV;
        this.surveyAnswerQuestionFV = surveyAnswerQuestionFV;
        this.surveyAnswerQuestionMV = surveyAnswerQuestionMV;
        this.surveyAnswerQuestionTV = surveyAnswerQuestionTV;
        this.surveyAnswerRB = surveyAnswerRB;
        this.surveyAnswerRG = surveyAnswerRG;
        this.surveyAnswerRequiredTV = surveyAnswerRequiredTV;
        this.surveyAnswerYesRB = surveyAnswerYesRB;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the stored root itself, the same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static SurveyAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here even when attachToParent is true, because the explicit addView
        // below attaches the view; that call needs a non-null parent.
        View root = inflater.inflate(R.layout.survey_answer_item_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every tree built by inflate passes through bind, so a layout missing any of the eleven
        // views fails at inflate time.
        return bind(root);
    }

    @NonNull
    public static SurveyAnswerItemFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // id tracks the last id tried: if surveyAnswerRG is absent, eight lookups succeed, the
        // ninth fails, and id stays at R.id.surveyAnswerRG; surveyAnswerYesRB is then never
        // searched, so its absence would go unreported.
        missingId: {
            id = R.id.surveyAnswerChoicesRV;
            // The search walks rootView's descendants, so the root's own id cannot satisfy it, and
            // a match of the wrong class throws ClassCastException at the assignment rather than
            // reaching the throw below.
            RecyclerView surveyAnswerChoicesRV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerChoicesRV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerET;
            AppCompatEditText surveyAnswerET = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerET == null) {
                break missingId;
            }

            id = R.id.surveyAnswerNoRB;
            RadioButton surveyAnswerNoRB = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerNoRB == null) {
                break missingId;
            }

            id = R.id.surveyAnswerQuestionAV;
            // Custom view classes are checked by type in the same way, so the view with this id
            // must be an AudioView or a subclass of it.
            AudioView surveyAnswerQuestionAV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerQuestionAV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerQuestionFV;
            FileView surveyAnswerQuestionFV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerQuestionFV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerQuestionMV;
            MediaViewFlexible surveyAnswerQuestionMV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerQuestionMV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerQuestionTV;
            AppCompatTextView surveyAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerQuestionTV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerRB;
            // Visibility does not affect the lookup, so a view set to GONE is still found and
            // passes this check.
            AppCompatRatingBar surveyAnswerRB = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerRB == null) {
                break missingId;
            }

            id = R.id.surveyAnswerRG;
            RadioGroup surveyAnswerRG = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerRG == null) {
                break missingId;
            }

            id = R.id.surveyAnswerRequiredTV;
            AppCompatTextView surveyAnswerRequiredTV = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerRequiredTV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerYesRB;
            RadioButton surveyAnswerYesRB = ViewBindings.findChildViewById(rootView, id);
            if (surveyAnswerYesRB == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a NestedScrollView; any other root throws
            // ClassCastException even though all children were found.
            return new SurveyAnswerItemFragmentBinding((NestedScrollView) rootView,
                    surveyAnswerChoicesRV, surveyAnswerET, surveyAnswerNoRB,
                    surveyAnswerQuestionAV, surveyAnswerQuestionFV, surveyAnswerQuestionMV,
                    surveyAnswerQuestionTV, surveyAnswerRB, surveyAnswerRG,
                    surveyAnswerRequiredTV, surveyAnswerYesRB);
        }
        // getResourceName gives the package:type/entry name for the failed id, so the message ends
        // in a form such as id/surveyAnswerRG.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
