/*
 * Binds the survey_setting_questions_fragment layout and exposes an ExtendedFloatingActionButton,
 * a FrameLayout, a DragListView, an AppCompatImageView, a LinearLayout and a TextView. Both
 * inflate overloads inflate without attaching, add the root to the parent when asked, and hand it
 * to bind. bind looks up the children in declaration order and stops at the first one it cannot
 * find, throwing with that view's resource name. It builds the binding only when every lookup has
 * succeeded.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

/**
 * Binds survey_setting_questions_fragment, whose root is a KeyboardLayout. getRoot returns that
 * type, so callers can use it without a cast. Every one of the six views is required.
 */
public final class SurveySettingQuestionsFragmentBinding implements ViewBinding {
  /**
   * Kept private; it holds the same view that bind received, after the cast to KeyboardLayout.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton surveyQuestionAddItemFAB;

  @NonNull
  public final FrameLayout surveyQuestionBuilderToolbarFL;

  @NonNull
  public final DragListView surveyQuestionsDLV;

  @NonNull
  public final AppCompatImageView surveyQuestionsEmptyImageIV;

  @NonNull
  public final LinearLayout surveyQuestionsEmptyLL;

  @NonNull
  public final TextView surveyQuestionsEmptyTV;

  /**
   * Private so that all six children pass bind's null checks before any instance exists.
   */
  private SurveySettingQuestionsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull ExtendedFloatingActionButton surveyQuestionAddItemFAB,
      @NonNull FrameLayout surveyQuestionBuilderToolbarFL, @NonNull DragListView surveyQuestionsDLV,
      @NonNull AppCompatImageView surveyQuestionsEmptyImageIV,
      @NonNull LinearLayout surveyQuestionsEmptyLL, @NonNull TextView surveyQuestionsEmptyTV) {
    this.rootView = rootView;
    this.surveyQuestionAddItemFAB = surveyQuestionAddItemFAB;
    this.surveyQuestionBuilderToolbarFL = surveyQuestionBuilderToolbarFL;
    this.surveyQuestionsDLV = surveyQuestionsDLV;
    this.surveyQuestionsEmptyImageIV = surveyQuestionsEmptyImageIV;
    this.surveyQuestionsEmptyLL = surveyQuestionsEmptyLL;
    this.surveyQuestionsEmptyTV = surveyQuestionsEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes yield no layout parameters, and the
    // caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns this layout's root, not the parent;
    // bind needs that root to cast it and search beneath it.
    View root = inflater.inflate(R.layout.survey_setting_questions_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, despite the
      // @Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Each lookup sets id first. For example, if the toolbar FrameLayout is absent, the add-button
    // lookup succeeds, id becomes R.id.surveyQuestionBuilderToolbarFL, and the break skips the
    // remaining four lookups, so the message names that id.
    missingId: {
      id = R.id.surveyQuestionAddItemFAB;
      ExtendedFloatingActionButton surveyQuestionAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionBuilderToolbarFL;
      FrameLayout surveyQuestionBuilderToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsDLV;
      DragListView surveyQuestionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyImageIV;
      AppCompatImageView surveyQuestionsEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyLL;
      LinearLayout surveyQuestionsEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyTV;
      TextView surveyQuestionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsEmptyTV == null) {
        break missingId;
      }

      // Reached only when all six were found. The cast throws ClassCastException if the view
      // passed to bind is not a KeyboardLayout.
      return new SurveySettingQuestionsFragmentBinding((KeyboardLayout) rootView,
          surveyQuestionAddItemFAB, surveyQuestionBuilderToolbarFL, surveyQuestionsDLV,
          surveyQuestionsEmptyImageIV, surveyQuestionsEmptyLL, surveyQuestionsEmptyTV);
    }
    // No assignment to id runs after a break, so here it still names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
