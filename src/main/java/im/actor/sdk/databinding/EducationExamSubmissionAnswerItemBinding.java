/*
 * Binds one submission answer row with six required views: the question text and type image, the
 * answer text and file view, the correction and the score. inflate only produces the root and
 * optionally adds it to a parent, then bind resolves each child by id. A layout lacking any of the
 * six makes bind throw NullPointerException, so a returned binding holds all six views.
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

/**
 * Binds the education_exam_submission_answer_item layout (one answer of a submission).
 */
public final class EducationExamSubmissionAnswerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FileView eduExamAnswerFV;

  @NonNull
  public final TextView eduExamAnswerTV;

  @NonNull
  public final TextView eduExamCorrectionTV;

  @NonNull
  public final TextView eduExamQuestionTV;

  @NonNull
  public final AppCompatImageView eduExamQuestionTypeIV;

  @NonNull
  public final TextView eduExamScoreTV;

  private EducationExamSubmissionAnswerItemBinding(@NonNull ConstraintLayout rootView, @NonNull FileView eduExamAnswerFV, @NonNull TextView eduExamAnswerTV, @NonNull TextView eduExamCorrectionTV, @NonNull TextView eduExamQuestionTV, @NonNull AppCompatImageView eduExamQuestionTypeIV, @NonNull TextView eduExamScoreTV) {
    this.rootView = rootView;
    this.eduExamAnswerFV = eduExamAnswerFV;
    this.eduExamAnswerTV = eduExamAnswerTV;
    this.eduExamCorrectionTV = eduExamCorrectionTV;
    this.eduExamQuestionTV = eduExamQuestionTV;
    this.eduExamQuestionTypeIV = eduExamQuestionTypeIV;
    this.eduExamScoreTV = eduExamScoreTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params. false keeps the returned view the
    // ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.education_exam_submission_answer_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: answer file, answer text, correction, question text, question
      // type, score. With several views missing, the first in this order is the one named.
      id = R.id.eduExamAnswerFV;
      FileView eduExamAnswerFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerFV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTV;
      TextView eduExamAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerTV == null) {
        break missingId;
      }

      id = R.id.eduExamCorrectionTV;
      TextView eduExamCorrectionTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamCorrectionTV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTV;
      TextView eduExamQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTypeIV;
      AppCompatImageView eduExamQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTypeIV == null) {
        break missingId;
      }

      id = R.id.eduExamScoreTV;
      TextView eduExamScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamScoreTV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups succeed. A wrong
      // root type therefore throws ClassCastException rather than the missing-view error.
      return new EducationExamSubmissionAnswerItemBinding((ConstraintLayout) rootView, eduExamAnswerFV, eduExamAnswerTV, eduExamCorrectionTV, eduExamQuestionTV, eduExamQuestionTypeIV, eduExamScoreTV);
    }
    // Reached only through a break, with id still set to the failed lookup. For example, a layout
    // missing only eduExamScoreTV passes the first five lookups and is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
