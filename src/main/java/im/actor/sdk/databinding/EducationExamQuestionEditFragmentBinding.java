/*
 * Holds typed references to nine views of education_exam_question_edit_fragment under a
 * NestedScrollView root. inflate expands the layout and hands its root to bind, which looks every
 * id up beneath that root in field order and throws on the first missing one. Only bind calls the
 * private constructor, so every field of a returned binding is set.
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

/**
 * Binds the education_exam_question_edit_fragment layout (an exam item's question editor).
 */
public final class EducationExamQuestionEditFragmentBinding implements ViewBinding {
  /**
   * Taken from the view handed to bind, cast to NestedScrollView; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView eduExamQuestionAddChoiceIV;

  @NonNull
  public final Button eduExamQuestionAddFileBT;

  @NonNull
  public final AppCompatSpinner eduExamQuestionAnswerSP;

  @NonNull
  public final LinearLayout eduExamQuestionChoicesContainerLL;

  /**
   * Typed as the library's DragListView, so the view under this id must be a DragListView or a
   * subclass.
   */
  @NonNull
  public final DragListView eduExamQuestionChoicesRV;

  @NonNull
  public final LinearLayout eduExamQuestionChoicesRootLL;

  /**
   * Both text fields are TextInputEditText, so the layout must declare that class or a subclass
   * for these ids.
   */
  @NonNull
  public final TextInputEditText eduExamQuestionScoreET;

  @NonNull
  public final TextInputEditText eduExamQuestionTitleET;

  @NonNull
  public final AppCompatSpinner eduExamQuestionTypesSP;

  /**
   * Private and called only from bind once all nine lookups have returned views.
   */
  private EducationExamQuestionEditFragmentBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatImageView eduExamQuestionAddChoiceIV, @NonNull Button eduExamQuestionAddFileBT, @NonNull AppCompatSpinner eduExamQuestionAnswerSP, @NonNull LinearLayout eduExamQuestionChoicesContainerLL, @NonNull DragListView eduExamQuestionChoicesRV, @NonNull LinearLayout eduExamQuestionChoicesRootLL, @NonNull TextInputEditText eduExamQuestionScoreET, @NonNull TextInputEditText eduExamQuestionTitleET, @NonNull AppCompatSpinner eduExamQuestionTypesSP) {
    this.rootView = rootView;
    this.eduExamQuestionAddChoiceIV = eduExamQuestionAddChoiceIV;
    this.eduExamQuestionAddFileBT = eduExamQuestionAddFileBT;
    this.eduExamQuestionAnswerSP = eduExamQuestionAnswerSP;
    this.eduExamQuestionChoicesContainerLL = eduExamQuestionChoicesContainerLL;
    this.eduExamQuestionChoicesRV = eduExamQuestionChoicesRV;
    this.eduExamQuestionChoicesRootLL = eduExamQuestionChoicesRootLL;
    this.eduExamQuestionScoreET = eduExamQuestionScoreET;
    this.eduExamQuestionTitleET = eduExamQuestionTitleET;
    this.eduExamQuestionTypesSP = eduExamQuestionTypesSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself; the optional
    // add to parent happens below.
    View root = inflater.inflate(R.layout.education_exam_question_edit_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamQuestionEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks to the throw below with id still set to the id that
    // failed.
    missingId: {
      // Lookups run in the order of the fields; if several ids are absent, only the first in this
      // order is reported.
      id = R.id.eduExamQuestionAddChoiceIV;
      AppCompatImageView eduExamQuestionAddChoiceIV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionAddFileBT;
      Button eduExamQuestionAddFileBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionAnswerSP;
      AppCompatSpinner eduExamQuestionAnswerSP = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionAnswerSP == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesContainerLL;
      LinearLayout eduExamQuestionChoicesContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionChoicesContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesRV;
      // The generic result is cast at assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-id message.
      DragListView eduExamQuestionChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesRootLL;
      LinearLayout eduExamQuestionChoicesRootLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionScoreET;
      TextInputEditText eduExamQuestionScoreET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionScoreET == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTitleET;
      TextInputEditText eduExamQuestionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTypesSP;
      AppCompatSpinner eduExamQuestionTypesSP = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTypesSP == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a NestedScrollView, even after
      // every id was found.
      return new EducationExamQuestionEditFragmentBinding((NestedScrollView) rootView, eduExamQuestionAddChoiceIV, eduExamQuestionAddFileBT, eduExamQuestionAnswerSP, eduExamQuestionChoicesContainerLL, eduExamQuestionChoicesRV, eduExamQuestionChoicesRootLL, eduExamQuestionScoreET, eduExamQuestionTitleET, eduExamQuestionTypesSP);
    }
    // The id is resolved through the root's own resources; an id unknown there makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
