/*
 * Inflates exam_setting_questions_fragment, whose root is the app's KeyboardLayout, and binds six
 * child views of mixed widget types. inflate creates the tree and hands its root to bind. bind
 * looks the six ids up one after another and builds the binding only when all are present. The
 * first missing id in lookup order is the one reported in the thrown NullPointerException, so a
 * layout lacking several views reports only the earliest.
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

public final class ExamSettingQuestionsFragmentBinding implements ViewBinding {
  /**
   * Typed as KeyboardLayout, so getRoot hands callers that class directly. bind casts to it and
   * fails with a ClassCastException if the layout root is another type.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton examQuestionAddItemFAB;

  @NonNull
  public final FrameLayout examQuestionBuilderToolbarFL;

  @NonNull
  public final DragListView examQuestionsDLV;

  @NonNull
  public final AppCompatImageView examQuestionsEmptyImageIV;

  @NonNull
  public final LinearLayout examQuestionsEmptyLL;

  @NonNull
  public final TextView examQuestionsEmptyTV;

  private ExamSettingQuestionsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull ExtendedFloatingActionButton examQuestionAddItemFAB,
      @NonNull FrameLayout examQuestionBuilderToolbarFL, @NonNull DragListView examQuestionsDLV,
      @NonNull AppCompatImageView examQuestionsEmptyImageIV,
      @NonNull LinearLayout examQuestionsEmptyLL, @NonNull TextView examQuestionsEmptyTV) {
    this.rootView = rootView;
    this.examQuestionAddItemFAB = examQuestionAddItemFAB;
    this.examQuestionBuilderToolbarFL = examQuestionBuilderToolbarFL;
    this.examQuestionsDLV = examQuestionsDLV;
    this.examQuestionsEmptyImageIV = examQuestionsEmptyImageIV;
    this.examQuestionsEmptyLL = examQuestionsEmptyLL;
    this.examQuestionsEmptyTV = examQuestionsEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated root itself rather than
    // parent. Attaching, when asked for, happens separately below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.exam_setting_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Any null lookup breaks to the code after this block, where id still holds the failed id. The
    // only normal exit is the return at the end, so the throw below runs only on a missing view.
    missingId: {
      id = R.id.examQuestionAddItemFAB;
      ExtendedFloatingActionButton examQuestionAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.examQuestionBuilderToolbarFL;
      FrameLayout examQuestionBuilderToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.examQuestionsDLV;
      DragListView examQuestionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.examQuestionsEmptyImageIV;
      AppCompatImageView examQuestionsEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.examQuestionsEmptyLL;
      LinearLayout examQuestionsEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.examQuestionsEmptyTV;
      TextView examQuestionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionsEmptyTV == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, so every field of the new binding is
      // set.
      return new ExamSettingQuestionsFragmentBinding((KeyboardLayout) rootView,
          examQuestionAddItemFAB, examQuestionBuilderToolbarFL, examQuestionsDLV,
          examQuestionsEmptyImageIV, examQuestionsEmptyLL, examQuestionsEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
