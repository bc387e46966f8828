/*
 * Holds typed references to the views of the exam_question_item layout: a LinearLayout root with a
 * CheckBox and two TextViews inside it. inflate builds the layout and hands its root to bind. bind
 * resolves the three child views by ID and returns a binding, or throws an exception naming the
 * first ID it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ExamQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout examQuestionItemContainerLL;

  @NonNull
  public final CheckBox examQuestionItemSelectCB;

  @NonNull
  public final TextView examQuestionItemTitleTV;

  @NonNull
  public final TextView examQuestionItemTypeTV;

  /**
   * Private; bind is its only caller, so rootView and examQuestionItemContainerLL always refer to
   * the same LinearLayout.
   */
  private ExamQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout examQuestionItemContainerLL, @NonNull CheckBox examQuestionItemSelectCB,
      @NonNull TextView examQuestionItemTitleTV, @NonNull TextView examQuestionItemTypeTV) {
    this.rootView = rootView;
    this.examQuestionItemContainerLL = examQuestionItemContainerLL;
    this.examQuestionItemSelectCB = examQuestionItemSelectCB;
    this.examQuestionItemTitleTV = examQuestionItemTitleTV;
    this.examQuestionItemTypeTV = examQuestionItemTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so bind receives the item root itself; a
    // non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.exam_question_item, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent here ends in a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set, which leads to the exception
    // below.
    missingId: {
      // The root layout doubles as the item container
      LinearLayout examQuestionItemContainerLL = (LinearLayout) rootView;

      id = R.id.examQuestionItemSelectCB;
      CheckBox examQuestionItemSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionItemSelectCB == null) {
        break missingId;
      }

      id = R.id.examQuestionItemTitleTV;
      TextView examQuestionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionItemTitleTV == null) {
        break missingId;
      }

      id = R.id.examQuestionItemTypeTV;
      TextView examQuestionItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionItemTypeTV == null) {
        break missingId;
      }

      // The same rootView object fills both the root argument and the container argument.
      return new ExamQuestionItemBinding((LinearLayout) rootView, examQuestionItemContainerLL,
          examQuestionItemSelectCB, examQuestionItemTitleTV, examQuestionItemTypeTV);
    }
    // Reached only after a break; the resource name makes the message say which of the three
    // children is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
