/*
 * Gives typed access to the nine child views of the survey_question_edit_fragment layout, whose
 * root is a NestedScrollView; one of these children is a DragListView from the draglistview
 * library. inflate builds the layout and forwards its root to bind. bind resolves the nine
 * children by id in a fixed order and either returns a binding with all of them set or throws a
 * NullPointerException naming the first id it could not find. The fields are public and final, so
 * callers read and configure the views directly through this object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Instances come only from bind, and there are no setters, so replacing a view means binding
 * again.
 */
public final class SurveyQuestionEditFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView surveyQuestionAddChoiceIV;

  @NonNull
  public final MaterialButton surveyQuestionAddFileBT;

  @NonNull
  public final LinearLayout surveyQuestionChoicesContainerLL;

  /**
   * This field is typed as the library's DragListView, not a RecyclerView; if the layout declares
   * another type under this id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DragListView surveyQuestionChoicesRV;

  @NonNull
  public final LinearLayout surveyQuestionChoicesRootLL;

  @NonNull
  public final MaterialButton surveyQuestionConditionsBT;

  @NonNull
  public final MaterialCheckBox surveyQuestionRequiredCB;

  @NonNull
  public final TextInputEditText surveyQuestionTitleET;

  @NonNull
  public final AppCompatSpinner surveyQuestionTypesSP;

  /**
   * Takes the root plus the nine children in the same order bind finds them; the root is stored
   * separately and is not one of the children.
   */
  private SurveyQuestionEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView surveyQuestionAddChoiceIV,
      @NonNull MaterialButton surveyQuestionAddFileBT,
      @NonNull LinearLayout surveyQuestionChoicesContainerLL,
      @NonNull DragListView surveyQuestionChoicesRV,
      @NonNull LinearLayout surveyQuestionChoicesRootLL,
      @NonNull MaterialButton surveyQuestionConditionsBT,
      @NonNull MaterialCheckBox surveyQuestionRequiredCB,
      @NonNull TextInputEditText surveyQuestionTitleET,
      @NonNull AppCompatSpinner surveyQuestionTypesSP) {
    this.rootView = rootView;
    this.surveyQuestionAddChoiceIV = surveyQuestionAddChoiceIV;
    this.surveyQuestionAddFileBT = surveyQuestionAddFileBT;
    this.surveyQuestionChoicesContainerLL = surveyQuestionChoicesContainerLL;
    this.surveyQuestionChoicesRV = surveyQuestionChoicesRV;
    this.surveyQuestionChoicesRootLL = surveyQuestionChoicesRootLL;
    this.surveyQuestionConditionsBT = surveyQuestionConditionsBT;
    this.surveyQuestionRequiredCB = surveyQuestionRequiredCB;
    this.surveyQuestionTitleET = surveyQuestionTitleET;
    this.surveyQuestionTypesSP = surveyQuestionTypesSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the scroll view root carries no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment happens through addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.survey_question_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups follow the order of the constructor's parameters, so if both the add-choice image
      // and the type spinner are missing, id is left at surveyQuestionAddChoiceIV and the spinner
      // is never looked up.
      id = R.id.surveyQuestionAddChoiceIV;
      AppCompatImageView surveyQuestionAddChoiceIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionAddFileBT;
      MaterialButton surveyQuestionAddFileBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesContainerLL;
      LinearLayout surveyQuestionChoicesContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionChoicesContainerLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesRV;
      DragListView surveyQuestionChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesRootLL;
      LinearLayout surveyQuestionChoicesRootLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionConditionsBT;
      MaterialButton surveyQuestionConditionsBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionConditionsBT == null) {
        break missingId;
      }

      id = R.id.surveyQuestionRequiredCB;
      MaterialCheckBox surveyQuestionRequiredCB = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionRequiredCB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTitleET;
      TextInputEditText surveyQuestionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTypesSP;
      AppCompatSpinner surveyQuestionTypesSP = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTypesSP == null) {
        break missingId;
      }

      // The NestedScrollView cast is reached only after all nine lookups succeed; a root of
      // another type then throws ClassCastException.
      return new SurveyQuestionEditFragmentBinding((NestedScrollView) rootView,
          surveyQuestionAddChoiceIV, surveyQuestionAddFileBT, surveyQuestionChoicesContainerLL,
          surveyQuestionChoicesRV, surveyQuestionChoicesRootLL, surveyQuestionConditionsBT,
          surveyQuestionRequiredCB, surveyQuestionTitleET, surveyQuestionTypesSP);
    }
    // Converts the failing id into its resource name, so a missing title field gives a message
    // ending in surveyQuestionTitleET that identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
