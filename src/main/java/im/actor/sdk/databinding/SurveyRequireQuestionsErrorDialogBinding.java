/*
 * Binds the survey_require_questions_error_dialog layout, whose root is a ConstraintLayout, to
 * typed references for its scroll container and three text views. inflate creates the tree and
 * passes the root to bind. bind fills all four fields or throws, so an instance never holds a null
 * view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.MaxHeightNestedScrollView;

public final class SurveyRequireQuestionsErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightNestedScrollView reqQueErItemsContainerMHNSV;

  @NonNull
  public final AppCompatTextView reqQueErItemsTV;

  @NonNull
  public final AppCompatTextView reqQueErSkipTV;

  @NonNull
  public final AppCompatTextView reqQueErTitleTV;

  private SurveyRequireQuestionsErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightNestedScrollView reqQueErItemsContainerMHNSV,
      @NonNull AppCompatTextView reqQueErItemsTV, @NonNull AppCompatTextView reqQueErSkipTV,
      @NonNull AppCompatTextView reqQueErTitleTV) {
    this.rootView = rootView;
    this.reqQueErItemsContainerMHNSV = reqQueErItemsContainerMHNSV;
    this.reqQueErItemsTV = reqQueErItemsTV;
    this.reqQueErSkipTV = reqQueErSkipTV;
    this.reqQueErTitleTV = reqQueErTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyRequireQuestionsErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyRequireQuestionsErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_require_questions_error_dialog, parent, false);
    // parent.addView runs only on this branch, so a null parent is acceptable only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the root has no field of its own and is cast only when the object is built. A root that
   * is not a ConstraintLayout therefore passes every lookup and then fails at that cast.
   */
  @NonNull
  public static SurveyRequireQuestionsErrorDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order. When several views are missing, the scroll
      // container's ID is the one reported.
      id = R.id.reqQueErItemsContainerMHNSV;
      MaxHeightNestedScrollView reqQueErItemsContainerMHNSV = ViewBindings.findChildViewById(rootView, id);
      if (reqQueErItemsContainerMHNSV == null) {
        break missingId;
      }

      id = R.id.reqQueErItemsTV;
      AppCompatTextView reqQueErItemsTV = ViewBindings.findChildViewById(rootView, id);
      if (reqQueErItemsTV == null) {
        break missingId;
      }

      id = R.id.reqQueErSkipTV;
      AppCompatTextView reqQueErSkipTV = ViewBindings.findChildViewById(rootView, id);
      if (reqQueErSkipTV == null) {
        break missingId;
      }

      id = R.id.reqQueErTitleTV;
      AppCompatTextView reqQueErTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (reqQueErTitleTV == null) {
        break missingId;
      }

      return new SurveyRequireQuestionsErrorDialogBinding((ConstraintLayout) rootView,
          reqQueErItemsContainerMHNSV, reqQueErItemsTV, reqQueErSkipTV, reqQueErTitleTV);
    }
    // id only ever holds an R.id constant here, so getResourceName resolves it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
