/*
 * Binds the exam answer layout, whose root is a LinearLayout. It finds three MaterialButtons, two
 * TextViews, an inner LinearLayout, a ViewPager2 and a DividerView. Both inflate overloads create
 * the tree and pass it to bind. bind looks up the eight children in order, fails at the first one
 * missing, and otherwise builds the binding. The private constructor means every instance passed
 * those checks, so all public fields are non-null and fixed for the binding's life.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamAnswerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton examAnswerFinishBT;

  @NonNull
  public final MaterialButton examAnswerNextQuestionBT;

  @NonNull
  public final MaterialButton examAnswerPreviousQuestionBT;

  @NonNull
  public final TextView examAnswerQuestionNumberTV;

  @NonNull
  public final LinearLayout examAnswerTimerRootCV;

  @NonNull
  public final TextView examAnswerTimerTV;

  @NonNull
  public final ViewPager2 examAnswerVP;

  @NonNull
  public final DividerView examInformationDV;

  /**
   * Only bind calls this, after checking every view for null; the fields are final and never
   * reassigned.
   */
  private ExamAnswerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton examAnswerFinishBT,
      @NonNull MaterialButton examAnswerNextQuestionBT,
      @NonNull MaterialButton examAnswerPreviousQuestionBT,
      @NonNull TextView examAnswerQuestionNumberTV,
      @NonNull LinearLayout examAnswerTimerRootCV, @NonNull TextView examAnswerTimerTV,
      @NonNull ViewPager2 examAnswerVP, @NonNull DividerView examInformationDV) {
    this.rootView = rootView;
    this.examAnswerFinishBT = examAnswerFinishBT;
    this.examAnswerNextQuestionBT = examAnswerNextQuestionBT;
    this.examAnswerPreviousQuestionBT = examAnswerPreviousQuestionBT;
    this.examAnswerQuestionNumberTV = examAnswerQuestionNumberTV;
    this.examAnswerTimerRootCV = examAnswerTimerRootCV;
    this.examAnswerTimerTV = examAnswerTimerTV;
    this.examAnswerVP = examAnswerVP;
    this.examInformationDV = examInformationDV;
  }

  /**
   * The return type is narrowed to LinearLayout to match the layout's root, which bind casts to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards keeps root as the inflated layout in both cases. With
    // attachToParent true and a null parent, the addView call cannot run.
    View root = inflater.inflate(R.layout.exam_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so the break that follows a null result carries the
    // ID of the first missing view out of the block.
    missingId: {
      id = R.id.examAnswerFinishBT;
      MaterialButton examAnswerFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.examAnswerNextQuestionBT;
      MaterialButton examAnswerNextQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.examAnswerPreviousQuestionBT;
      MaterialButton examAnswerPreviousQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionNumberTV;
      TextView examAnswerQuestionNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.examAnswerTimerRootCV;
      LinearLayout examAnswerTimerRootCV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.examAnswerTimerTV;
      TextView examAnswerTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.examAnswerVP;
      ViewPager2 examAnswerVP = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerVP == null) {
        break missingId;
      }

      // The DividerView comes last in the order, so it is reported only when the seven lookups
      // before it succeeded.
      id = R.id.examInformationDV;
      DividerView examInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDV == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root to be a
      // LinearLayout, or it fails with ClassCastException.
      return new ExamAnswerFragmentBinding((LinearLayout) rootView, examAnswerFinishBT,
          examAnswerNextQuestionBT, examAnswerPreviousQuestionBT, examAnswerQuestionNumberTV,
          examAnswerTimerRootCV, examAnswerTimerTV, examAnswerVP, examInformationDV);
    }
    // Runs only after a break: the failed ID is turned into its resource name, and the
    // NullPointerException reports which required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
