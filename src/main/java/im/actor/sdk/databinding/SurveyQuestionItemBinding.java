/*
 * Wraps the survey_question_item layout: inflate builds the view tree and hands its root to bind,
 * which finds the required children by ID and stores them in public final fields so callers reach
 * them without repeated lookups. A missing child makes bind throw instead of returning a partly
 * filled object, so every field is non-null once an instance exists.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class SurveyQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout surveyQuestionItemContainerLL;

  @NonNull
  public final AppCompatTextView surveyQuestionItemRequiredTV;

  @NonNull
  public final MaterialCheckBox surveyQuestionItemSelectCB;

  @NonNull
  public final AppCompatTextView surveyQuestionItemTitleTV;

  @NonNull
  public final AppCompatTextView surveyQuestionItemTypeTV;

  private SurveyQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout surveyQuestionItemContainerLL,
      @NonNull AppCompatTextView surveyQuestionItemRequiredTV,
      @NonNull MaterialCheckBox surveyQuestionItemSelectCB,
      @NonNull AppCompatTextView surveyQuestionItemTitleTV,
      @NonNull AppCompatTextView surveyQuestionItemTypeTV) {
    this.rootView = rootView;
    this.surveyQuestionItemContainerLL = surveyQuestionItemContainerLL;
    this.surveyQuestionItemRequiredTV = surveyQuestionItemRequiredTV;
    this.surveyQuestionItemSelectCB = surveyQuestionItemSelectCB;
    this.surveyQuestionItemTitleTV = surveyQuestionItemTitleTV;
    this.surveyQuestionItemTypeTV = surveyQuestionItemTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false, so it uses parent only to build layout params and
   * returns the inflated root rather than the parent. The root is then added by hand when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SurveyQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root; any other root type fails the cast below with ClassCastException
   * before any child is searched.
   */
  @NonNull
  public static SurveyQuestionItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    LinearLayout surveyQuestionItemContainerLL = (LinearLayout) rootView;

    int id;
    // A break leaves the labelled block with id still set to the ID that failed, and the lines
    // after the block turn that ID into the error message.
    missingId: {
      id = R.id.surveyQuestionItemRequiredTV;
      // A view with this ID but an unrelated type fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      AppCompatTextView surveyQuestionItemRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemRequiredTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemSelectCB;
      MaterialCheckBox surveyQuestionItemSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemSelectCB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemTitleTV;
      AppCompatTextView surveyQuestionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemTypeTV;
      AppCompatTextView surveyQuestionItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemTypeTV == null) {
        break missingId;
      }

      return new SurveyQuestionItemBinding((LinearLayout) rootView, surveyQuestionItemContainerLL,
          surveyQuestionItemRequiredTV, surveyQuestionItemSelectCB, surveyQuestionItemTitleTV,
          surveyQuestionItemTypeTV);
    }
    // For example, a layout lacking only the title view leaves id as
    // R.id.surveyQuestionItemTitleTV, and the resource name ending in id/surveyQuestionItemTitleTV
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
