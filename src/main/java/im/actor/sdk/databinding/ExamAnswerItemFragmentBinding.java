/*
 * Holds typed references to the views of the exam_answer_item_fragment layout under its
 * NestedScrollView root: a TextView, an AudioView, a FileView and a MediaViewFlexible for the
 * question, a RecyclerView, a text input with its layout, and a button. Either inflate builds the
 * view tree and hands its root to bind. bind looks up each child by id in a fixed order and builds
 * the holder only when all eight are found; otherwise it throws, naming the first id not found.
 * Callers keep the binding, reach views through its final fields, and return getRoot as the
 * fragment's view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

/**
 * View references for R.layout.exam_answer_item_fragment. The constructor is private and
 * bind checks every lookup, so all fields are guaranteed non-null.
 */
public final class ExamAnswerItemFragmentBinding implements ViewBinding {
  /**
   * Private and read through getRoot, whose return type is narrowed from View to NestedScrollView
   * so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton examAnswerBT;

  @NonNull
  public final RecyclerView examAnswerChoicesRV;

  @NonNull
  public final TextInputEditText examAnswerET;

  @NonNull
  public final TextInputLayout examAnswerIL;

  @NonNull
  public final AudioView examAnswerQuestionAV;

  @NonNull
  public final FileView examAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible examAnswerQuestionMV;

  @NonNull
  public final TextView examAnswerQuestionTV;

  /**
   * Private, so bind (directly or through inflate) is the only caller, and it passes each view
   * only after checking it is non-null.
   */
  private ExamAnswerItemFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton examAnswerBT,
      @NonNull RecyclerView examAnswerChoicesRV,
      @NonNull TextInputEditText examAnswerET,
      @NonNull TextInputLayout examAnswerIL,
      @NonNull AudioView examAnswerQuestionAV,
      @NonNull FileView examAnswerQuestionFV,
      @NonNull MediaViewFlexible examAnswerQuestionMV,
      @NonNull TextView examAnswerQuestionTV) {
    this.rootView = rootView;
    this.examAnswerBT = examAnswerBT;
    this.examAnswerChoicesRV = examAnswerChoicesRV;
    this.examAnswerET = examAnswerET;
    this.examAnswerIL = examAnswerIL;
    this.examAnswerQuestionAV = examAnswerQuestionAV;
    this.examAnswerQuestionFV = examAnswerQuestionFV;
    this.examAnswerQuestionMV = examAnswerQuestionMV;
    this.examAnswerQuestionTV = examAnswerQuestionTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the layout's root gets no container to resolve
   * its layout attributes against; the caller adds the view itself.
   */
  @NonNull
  public static ExamAnswerItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: with true the inflater would return the parent
    // instead of the layout's own root, which bind needs, so the attaching is done by hand below.
    View root = inflater.inflate(R.layout.exam_answer_item_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; if the root is not a NestedScrollView, the
   * cast at the end throws ClassCastException, but only after all eight children were found.
   */
  @NonNull
  public static ExamAnswerItemFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed; e.g.
    // if examAnswerIL is absent, the search stops there and examAnswerQuestionAV and the views
    // after it are never searched.
    missingId: {
      id = R.id.examAnswerBT;
      MaterialButton examAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerBT == null) {
        break missingId;
      }

      id = R.id.examAnswerChoicesRV;
      RecyclerView examAnswerChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.examAnswerET;
      TextInputEditText examAnswerET = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerET == null) {
        break missingId;
      }

      id = R.id.examAnswerIL;
      TextInputLayout examAnswerIL = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerIL == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionAV;
      AudioView examAnswerQuestionAV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionFV;
      FileView examAnswerQuestionFV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionMV;
      MediaViewFlexible examAnswerQuestionMV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionTV;
      TextView examAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionTV == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new ExamAnswerItemFragmentBinding((NestedScrollView) rootView, examAnswerBT,
          examAnswerChoicesRV, examAnswerET, examAnswerIL, examAnswerQuestionAV,
          examAnswerQuestionFV, examAnswerQuestionMV, examAnswerQuestionTV);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
