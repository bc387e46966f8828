/*
 * Wraps the exam_submission_answer_item layout so callers get its views as typed fields. Both
 * inflate methods end in bind, which can also be given a root inflated elsewhere. bind looks up
 * six child views by id in a fixed order and stops at the first one that is absent. The root
 * ConstraintLayout is held twice, as rootView and as linearLayout3, and all fields are final once
 * the constructor has run.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class ExamSubmissionAnswerItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FileView examAnswerFV;

  @NonNull
  public final TextView examAnswerTV;

  @NonNull
  public final TextView examCorrectionTV;

  @NonNull
  public final TextView examQuestionTV;

  @NonNull
  public final AppCompatImageView examQuestionTypeIV;

  @NonNull
  public final TextView examScoreTV;

  /**
   * Refers to the same object as rootView, since bind casts the root itself instead of searching
   * for a child with this id.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  private ExamSubmissionAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FileView examAnswerFV, @NonNull TextView examAnswerTV,
      @NonNull TextView examCorrectionTV, @NonNull TextView examQuestionTV,
      @NonNull AppCompatImageView examQuestionTypeIV, @NonNull TextView examScoreTV,
      @NonNull ConstraintLayout linearLayout3) {
    this.rootView = rootView;
    this.examAnswerFV = examAnswerFV;
    this.examAnswerTV = examAnswerTV;
    this.examCorrectionTV = examCorrectionTV;
    this.examQuestionTV = examQuestionTV;
    this.examQuestionTypeIV = examQuestionTypeIV;
    this.examScoreTV = examScoreTV;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view; adding is then done, or skipped, by the step below.
    View root = inflater.inflate(R.layout.exam_submission_answer_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSubmissionAnswerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so on a break the variable names exactly the view that was
    // not found; views after it are never searched.
    missingId: {
      id = R.id.examAnswerFV;
      FileView examAnswerFV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerFV == null) {
        break missingId;
      }

      id = R.id.examAnswerTV;
      TextView examAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerTV == null) {
        break missingId;
      }

      id = R.id.examCorrectionTV;
      TextView examCorrectionTV = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionTV == null) {
        break missingId;
      }

      id = R.id.examQuestionTV;
      TextView examQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionTV == null) {
        break missingId;
      }

      id = R.id.examQuestionTypeIV;
      AppCompatImageView examQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionTypeIV == null) {
        break missingId;
      }

      id = R.id.examScoreTV;
      TextView examScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (examScoreTV == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      return new ExamSubmissionAnswerItemBinding((ConstraintLayout) rootView,
          examAnswerFV, examAnswerTV, examCorrectionTV, examQuestionTV, examQuestionTypeIV,
          examScoreTV, linearLayout3);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in
    // id/examScoreTV when only the score view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
