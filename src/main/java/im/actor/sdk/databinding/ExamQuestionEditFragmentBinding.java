/*
 * Holds typed references to the views of the exam_question_edit_fragment layout, whose root is a
 * NestedScrollView. An instance comes either from an inflate method, which inflates the layout and
 * passes the root to bind, or from bind called directly on a view that is already inflated. bind
 * looks up nine child views by ID in a fixed order. It returns a binding only if all nine are
 * found, and otherwise throws for the first one that is absent, so no field of a constructed
 * instance is ever null. The class only stores references and attaches no listeners or data.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ExamQuestionEditFragmentBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same object bind received, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView examQuestionAddChoiceIV;

  @NonNull
  public final Button examQuestionAddFileBT;

  @NonNull
  public final AppCompatSpinner examQuestionAnswerSP;

  @NonNull
  public final LinearLayout examQuestionChoicesContainerLL;

  @NonNull
  public final DragListView examQuestionChoicesRV;

  @NonNull
  public final LinearLayout examQuestionChoicesRootLL;

  @NonNull
  public final TextInputEditText examQuestionScoreET;

  @NonNull
  public final TextInputEditText examQuestionTitleET;

  @NonNull
  public final AppCompatSpinner examQuestionTypesSP;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already checked for
   * null.
   */
  private ExamQuestionEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView examQuestionAddChoiceIV, @NonNull Button examQuestionAddFileBT,
      @NonNull AppCompatSpinner examQuestionAnswerSP,
      @NonNull LinearLayout examQuestionChoicesContainerLL, @NonNull DragListView examQuestionChoicesRV,
      @NonNull LinearLayout examQuestionChoicesRootLL, @NonNull TextInputEditText examQuestionScoreET,
      @NonNull TextInputEditText examQuestionTitleET,
      @NonNull AppCompatSpinner examQuestionTypesSP) {
    this.rootView = rootView;
    this.examQuestionAddChoiceIV = examQuestionAddChoiceIV;
    this.examQuestionAddFileBT = examQuestionAddFileBT;
    this.examQuestionAnswerSP = examQuestionAnswerSP;
    this.examQuestionChoicesContainerLL = examQuestionChoicesContainerLL;
    this.examQuestionChoicesRV = examQuestionChoicesRV;
    this.examQuestionChoicesRootLL = examQuestionChoicesRootLL;
    this.examQuestionScoreET = examQuestionScoreET;
    this.examQuestionTitleET = examQuestionTitleET;
    this.examQuestionTypesSP = examQuestionTypesSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand below, because inflating with attach set to
    // true returns the parent rather than the new root. A non-null parent only lets the inflater
    // build layout parameters for the root.
    View root = inflater.inflate(R.layout.exam_question_edit_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamQuestionEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out of it, which skips the return and falls through to
    // the throw below with id still holding the ID that failed.
    missingId: {
      // id is set before each lookup so a break leaves it naming the failing view; if several
      // views are absent, only the first one in this order is reported.
      id = R.id.examQuestionAddChoiceIV;
      AppCompatImageView examQuestionAddChoiceIV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.examQuestionAddFileBT;
      Button examQuestionAddFileBT = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.examQuestionAnswerSP;
      AppCompatSpinner examQuestionAnswerSP = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionAnswerSP == null) {
        break missingId;
      }

      id = R.id.examQuestionChoicesContainerLL;
      LinearLayout examQuestionChoicesContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionChoicesContainerLL == null) {
        break missingId;
      }

      id = R.id.examQuestionChoicesRV;
      DragListView examQuestionChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.examQuestionChoicesRootLL;
      LinearLayout examQuestionChoicesRootLL = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.examQuestionScoreET;
      TextInputEditText examQuestionScoreET = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionScoreET == null) {
        break missingId;
      }

      id = R.id.examQuestionTitleET;
      TextInputEditText examQuestionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.examQuestionTypesSP;
      AppCompatSpinner examQuestionTypesSP = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionTypesSP == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, for example a
      // view from another layout.
      return new ExamQuestionEditFragmentBinding((NestedScrollView) rootView, examQuestionAddChoiceIV,
          examQuestionAddFileBT, examQuestionAnswerSP, examQuestionChoicesContainerLL,
          examQuestionChoicesRV, examQuestionChoicesRootLL, examQuestionScoreET,
          examQuestionTitleET, examQuestionTypesSP);
    }
    // Turns the numeric ID into its resource name, of the form package:id/examQuestionTitleET, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
