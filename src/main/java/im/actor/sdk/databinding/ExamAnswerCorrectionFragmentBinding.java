/*
 * Binds the exam answer correction layout, whose root is a ScrollView. The layout holds two
 * TextViews, two TextInputEditTexts, a TextInputLayout and a FileView. inflate builds the tree and
 * passes its root to bind. bind finds each child in a fixed order and throws on the first one
 * missing, so an instance exists only when all six views were found. Callers read the views
 * through the public final fields and the root through getRoot.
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

public final class ExamAnswerCorrectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView examCorrectionAnswerTV;

  @NonNull
  public final TextInputEditText examCorrectionCommentET;

  @NonNull
  public final FileView examCorrectionFileAnswerFV;

  @NonNull
  public final TextView examCorrectionQuestionTV;

  @NonNull
  public final TextInputEditText examCorrectionScoreET;

  @NonNull
  public final TextInputLayout examCorrectionScoreIL;

  /**
   * Private so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private ExamAnswerCorrectionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView examCorrectionAnswerTV,
      @NonNull TextInputEditText examCorrectionCommentET,
      @NonNull FileView examCorrectionFileAnswerFV, @NonNull TextView examCorrectionQuestionTV,
      @NonNull TextInputEditText examCorrectionScoreET,
      @NonNull TextInputLayout examCorrectionScoreIL) {
    this.rootView = rootView;
    this.examCorrectionAnswerTV = examCorrectionAnswerTV;
    this.examCorrectionCommentET = examCorrectionCommentET;
    this.examCorrectionFileAnswerFV = examCorrectionFileAnswerFV;
    this.examCorrectionQuestionTV = examCorrectionQuestionTV;
    this.examCorrectionScoreET = examCorrectionScoreET;
    this.examCorrectionScoreIL = examCorrectionScoreIL;
  }

  /**
   * Returns the ScrollView type instead of View, so callers can use the root's scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is done by hand so bind always gets
    // the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_answer_correction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerCorrectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If, for example, examCorrectionFileAnswerFV is missing,
    // the break leaves id at its ID, and the two question and score lookups after it never run.
    missingId: {
      id = R.id.examCorrectionAnswerTV;
      TextView examCorrectionAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionAnswerTV == null) {
        break missingId;
      }

      id = R.id.examCorrectionCommentET;
      TextInputEditText examCorrectionCommentET = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionCommentET == null) {
        break missingId;
      }

      id = R.id.examCorrectionFileAnswerFV;
      FileView examCorrectionFileAnswerFV = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionFileAnswerFV == null) {
        break missingId;
      }

      id = R.id.examCorrectionQuestionTV;
      TextView examCorrectionQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionQuestionTV == null) {
        break missingId;
      }

      id = R.id.examCorrectionScoreET;
      TextInputEditText examCorrectionScoreET = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionScoreET == null) {
        break missingId;
      }

      // The TextInputLayout is checked last, so it is named only when the five views before it
      // were all found.
      id = R.id.examCorrectionScoreIL;
      TextInputLayout examCorrectionScoreIL = ViewBindings.findChildViewById(rootView, id);
      if (examCorrectionScoreIL == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; another root type throws ClassCastException here.
      return new ExamAnswerCorrectionFragmentBinding((ScrollView) rootView, examCorrectionAnswerTV,
          examCorrectionCommentET, examCorrectionFileAnswerFV, examCorrectionQuestionTV,
          examCorrectionScoreET, examCorrectionScoreIL);
    }
    // getResourceName turns the failed ID into its full resource name; the message then reports
    // the view as missing by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
