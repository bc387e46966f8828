/*
 * Gives typed access to the views of the education_exam_answer_fragment layout, whose root is a
 * LinearLayout. It holds three buttons, two text views, a nested LinearLayout, a ViewPager2 and a
 * DividerView. inflate produces the tree and bind resolves all eight children by ID before calling
 * the private constructor. Nothing is exposed until every lookup has succeeded.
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

public final class EducationExamAnswerFragmentBinding implements ViewBinding {
  /**
   * Private root. It is a different object from eduExamAnswerTimerRootCV, even though both are
   * LinearLayouts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton eduExamAnswerFinishBT;

  @NonNull
  public final MaterialButton eduExamAnswerNextQuestionBT;

  @NonNull
  public final MaterialButton eduExamAnswerPreviousQuestionBT;

  @NonNull
  public final TextView eduExamAnswerQuestionNumberTV;

  /**
   * A LinearLayout found by ID below the root. It is not the root itself.
   */
  @NonNull
  public final LinearLayout eduExamAnswerTimerRootCV;

  @NonNull
  public final TextView eduExamAnswerTimerTV;

  @NonNull
  public final ViewPager2 eduExamAnswerVP;

  @NonNull
  public final DividerView eduExamInformationDV;

  /**
   * Called only from bind, so all nine references are known to be non-null.
   */
  private EducationExamAnswerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton eduExamAnswerFinishBT,
      @NonNull MaterialButton eduExamAnswerNextQuestionBT,
      @NonNull MaterialButton eduExamAnswerPreviousQuestionBT,
      @NonNull TextView eduExamAnswerQuestionNumberTV,
      @NonNull LinearLayout eduExamAnswerTimerRootCV,
      @NonNull TextView eduExamAnswerTimerTV,
      @NonNull ViewPager2 eduExamAnswerVP,
      @NonNull DividerView eduExamInformationDV) {
    this.rootView = rootView;
    this.eduExamAnswerFinishBT = eduExamAnswerFinishBT;
    this.eduExamAnswerNextQuestionBT = eduExamAnswerNextQuestionBT;
    this.eduExamAnswerPreviousQuestionBT = eduExamAnswerPreviousQuestionBT;
    this.eduExamAnswerQuestionNumberTV = eduExamAnswerQuestionNumberTV;
    this.eduExamAnswerTimerRootCV = eduExamAnswerTimerRootCV;
    this.eduExamAnswerTimerTV = eduExamAnswerTimerTV;
    this.eduExamAnswerVP = eduExamAnswerVP;
    this.eduExamInformationDV = eduExamInformationDV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent LayoutParams. The caller must attach it, for
   * example by returning getRoot from a fragment's view-creation step.
   */
  @NonNull
  public static EducationExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching is left to the next step so that bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.education_exam_answer_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing root view and throws NullPointerException naming the first
   * required ID, in the order below, that cannot be found.
   */
  @NonNull
  public static EducationExamAnswerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after any break it identifies exactly the view that
    // was missing.
    missingId: {
      id = R.id.eduExamAnswerFinishBT;
      MaterialButton eduExamAnswerFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerNextQuestionBT;
      MaterialButton eduExamAnswerNextQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerPreviousQuestionBT;
      MaterialButton eduExamAnswerPreviousQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionNumberTV;
      TextView eduExamAnswerQuestionNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTimerRootCV;
      LinearLayout eduExamAnswerTimerRootCV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTimerTV;
      TextView eduExamAnswerTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerVP;
      // findChildViewById infers its return type from this variable. A view with the right ID but
      // another class fails with ClassCastException here, not with the missing-view error.
      ViewPager2 eduExamAnswerVP = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerVP == null) {
        break missingId;
      }

      id = R.id.eduExamInformationDV;
      DividerView eduExamInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamInformationDV == null) {
        break missingId;
      }

      // The root cast fails if the layout's top view is not a LinearLayout.
      return new EducationExamAnswerFragmentBinding((LinearLayout) rootView, eduExamAnswerFinishBT,
          eduExamAnswerNextQuestionBT, eduExamAnswerPreviousQuestionBT, eduExamAnswerQuestionNumberTV,
          eduExamAnswerTimerRootCV, eduExamAnswerTimerTV, eduExamAnswerVP, eduExamInformationDV);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
