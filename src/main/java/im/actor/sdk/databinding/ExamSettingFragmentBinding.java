/*
 * Holds typed references to the views of the exam_setting_fragment layout, whose root is a
 * ScrollView. The inflate methods inflate that layout and delegate to bind. bind resolves
 * thirty-one child views by ID in a fixed order and builds the binding only if every one is found;
 * otherwise it throws a NullPointerException naming the first missing ID. The root is held twice,
 * as rootView and as showcaseCategorySV, because that field is filled from the root itself rather
 * than by a lookup. Six settings each appear as a CheckBox, a ConstraintLayout and a TextView that
 * share one name prefix, alongside buttons, text inputs and a few plain TextViews.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ExamSettingFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind stores the same object in showcaseCategorySV too.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from the layout ID _textView3; the field name has no leading underscore and starts with
   * a capital letter, so searching for one spelling will not find the other.
   */
  @NonNull
  public final TextView TextView3;

  /**
   * The binding only references this input; it neither reads, parses nor validates its text.
   */
  @NonNull
  public final TextInputEditText examSettingAutoCorrectMinPassScore;

  /**
   * This button and the start and finish date buttons get no listeners from this class.
   */
  @NonNull
  public final Button examSettingDurationBT;

  @NonNull
  public final Button examSettingFinishDateBTN;

  /**
   * First of six groups, each made of a CheckBox, a ConstraintLayout and a TextView with the same
   * prefix. The FinishTime and StartTime groups each add a hint TextView to theirs.
   */
  @NonNull
  public final CheckBox examSettingFinishResultCB;

  /**
   * The ConstraintLayout, CheckBox and TextView of a group are each found separately by ID, and
   * the binding records no parent-child link between them.
   */
  @NonNull
  public final ConstraintLayout examSettingFinishResultCL;

  @NonNull
  public final TextView examSettingFinishResultTV;

  @NonNull
  public final CheckBox examSettingFinishTimeCB;

  @NonNull
  public final ConstraintLayout examSettingFinishTimeCL;

  /**
   * FinishTime and StartTime each have two TextViews, a hint and a plain one, and bind requires
   * both.
   */
  @NonNull
  public final TextView examSettingFinishTimeHintTV;

  @NonNull
  public final TextView examSettingFinishTimeTV;

  /**
   * IsInfoFirst pairs a LinearLayout with a TextView and has no CheckBox, unlike the six groups.
   */
  @NonNull
  public final LinearLayout examSettingIsInfoFirstLL;

  @NonNull
  public final TextView examSettingIsInfoFirstTV;

  @NonNull
  public final CheckBox examSettingRandomCB;

  @NonNull
  public final ConstraintLayout examSettingRandomCL;

  @NonNull
  public final TextView examSettingRandomTV;

  @NonNull
  public final Button examSettingStartDateBTN;

  @NonNull
  public final CheckBox examSettingStartTimeCB;

  @NonNull
  public final ConstraintLayout examSettingStartTimeCL;

  @NonNull
  public final TextView examSettingStartTimeHintTV;

  @NonNull
  public final TextView examSettingStartTimeTV;

  @NonNull
  public final TextInputEditText examSettingSubmissionLimits;

  @NonNull
  public final CheckBox examSettingSubmissionResultCB;

  @NonNull
  public final ConstraintLayout examSettingSubmissionResultCL;

  @NonNull
  public final TextView examSettingSubmissionResultTV;

  @NonNull
  public final CheckBox examSettingSummaryReportCB;

  @NonNull
  public final ConstraintLayout examSettingSummaryReportCL;

  @NonNull
  public final TextView examSettingSummaryReportTV;

  /**
   * Not filled by a child lookup: bind takes it from the root itself, so it is the same ScrollView
   * that getRoot returns.
   */
  @NonNull
  public final ScrollView showcaseCategorySV;

  /**
   * textView2, textView4, textView5 and TextView3 are the only fields not named after a setting,
   * yet bind still requires every one of them and fails if any is missing.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Private; reached only from bind after every looked-up argument has passed its null check, so
   * all thirty-two public fields are non-null.
   */
  private ExamSettingFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView TextView3,
      @NonNull TextInputEditText examSettingAutoCorrectMinPassScore,
      @NonNull Button examSettingDurationBT, @NonNull Button examSettingFinishDateBTN,
      @NonNull CheckBox examSettingFinishResultCB,
      @NonNull ConstraintLayout examSettingFinishResultCL,
      @NonNull TextView examSettingFinishResultTV, @NonNull CheckBox examSettingFinishTimeCB,
      @NonNull ConstraintLayout examSettingFinishTimeCL,
      @NonNull TextView examSettingFinishTimeHintTV, @NonNull TextView examSettingFinishTimeTV,
      @NonNull LinearLayout examSettingIsInfoFirstLL, @NonNull TextView examSettingIsInfoFirstTV,
      @NonNull CheckBox examSettingRandomCB, @NonNull ConstraintLayout examSettingRandomCL,
      @NonNull TextView examSettingRandomTV, @NonNull Button examSettingStartDateBTN,
      @NonNull CheckBox examSettingStartTimeCB, @NonNull ConstraintLayout examSettingStartTimeCL,
      @NonNull TextView examSettingStartTimeHintTV, @NonNull TextView examSettingStartTimeTV,
      @NonNull TextInputEditText examSettingSubmissionLimits,
      @NonNull CheckBox examSettingSubmissionResultCB,
      @NonNull ConstraintLayout examSettingSubmissionResultCL,
      @NonNull TextView examSettingSubmissionResultTV,
      @NonNull CheckBox examSettingSummaryReportCB,
      @NonNull ConstraintLayout examSettingSummaryReportCL,
      @NonNull TextView examSettingSummaryReportTV, @NonNull ScrollView showcaseCategorySV,
      @NonNull TextView textView2, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.TextView3 = TextView3;
    this.examSettingAutoCorrectMinPassScore = examSettingAutoCorrectMinPassScore;
    this.examSettingDurationBT = examSettingDurationBT;
    this.examSettingFinishDateBTN = examSettingFinishDateBTN;
    this.examSettingFinishResultCB = examSettingFinishResultCB;
    this.examSettingFinishResultCL = examSettingFinishResultCL;
    this.examSettingFinishResultTV = examSettingFinishResultTV;
    this.examSettingFinishTimeCB = examSettingFinishTimeCB;
    this.examSettingFinishTimeCL = examSettingFinishTimeCL;
    this.examSettingFinishTimeHintTV = examSettingFinishTimeHintTV;
    this.examSettingFinishTimeTV = examSettingFinishTimeTV;
    this.examSettingIsInfoFirstLL = examSettingIsInfoFirstLL;
    this.examSettingIsInfoFirstTV = examSettingIsInfoFirstTV;
    this.examSettingRandomCB = examSettingRandomCB;
    this.examSettingRandomCL = examSettingRandomCL;
    this.examSettingRandomTV = examSettingRandomTV;
    this.examSettingStartDateBTN = examSettingStartDateBTN;
    this.examSettingStartTimeCB = examSettingStartTimeCB;
    this.examSettingStartTimeCL = examSettingStartTimeCL;
    this.examSettingStartTimeHintTV = examSettingStartTimeHintTV;
    this.examSettingStartTimeTV = examSettingStartTimeTV;
    this.examSettingSubmissionLimits = examSettingSubmissionLimits;
    this.examSettingSubmissionResultCB = examSettingSubmissionResultCB;
    this.examSettingSubmissionResultCL = examSettingSubmissionResultCL;
    this.examSettingSubmissionResultTV = examSettingSubmissionResultTV;
    this.examSettingSummaryReportCB = examSettingSummaryReportCB;
    this.examSettingSummaryReportCL = examSettingSummaryReportCL;
    this.examSettingSummaryReportTV = examSettingSummaryReportTV;
    this.showcaseCategorySV = showcaseCategorySV;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own ScrollView, which is
    // what bind expects; attachment, if requested, happens just below.
    View root = inflater.inflate(R.layout.exam_setting_fragment, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup follows one pattern: set id, find the view, and break out of missingId if the
   * result is null. The order matters only for which ID the exception reports when several views
   * are absent.
   */
  @NonNull
  public static ExamSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere inside this block skips the constructor call and lands on the throw at
    // the end, with id left at the failed lookup.
    missingId: {
      // The resource ID keeps its leading underscore although the Java field does not.
      id = R.id._textView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id.examSettingAutoCorrectMinPassScore;
      TextInputEditText examSettingAutoCorrectMinPassScore = ViewBindings.findChildViewById(rootView, id);
      if (examSettingAutoCorrectMinPassScore == null) {
        break missingId;
      }

      id = R.id.examSettingDurationBT;
      Button examSettingDurationBT = ViewBindings.findChildViewById(rootView, id);
      if (examSettingDurationBT == null) {
        break missingId;
      }

      id = R.id.examSettingFinishDateBTN;
      Button examSettingFinishDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishDateBTN == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultCB;
      CheckBox examSettingFinishResultCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishResultCB == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultCL;
      ConstraintLayout examSettingFinishResultCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishResultCL == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultTV;
      TextView examSettingFinishResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishResultTV == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeCB;
      CheckBox examSettingFinishTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishTimeCB == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeCL;
      ConstraintLayout examSettingFinishTimeCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishTimeCL == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeHintTV;
      TextView examSettingFinishTimeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishTimeHintTV == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeTV;
      TextView examSettingFinishTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishTimeTV == null) {
        break missingId;
      }

      id = R.id.examSettingIsInfoFirstLL;
      LinearLayout examSettingIsInfoFirstLL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingIsInfoFirstLL == null) {
        break missingId;
      }

      id = R.id.examSettingIsInfoFirstTV;
      TextView examSettingIsInfoFirstTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingIsInfoFirstTV == null) {
        break missingId;
      }

      // Worked case: if the layout lacks both examSettingRandomCB and textView5, the break happens
      // here, the message names examSettingRandomCB, and textView5 is never checked.
      id = R.id.examSettingRandomCB;
      CheckBox examSettingRandomCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingRandomCB == null) {
        break missingId;
      }

      id = R.id.examSettingRandomCL;
      ConstraintLayout examSettingRandomCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingRandomCL == null) {
        break missingId;
      }

      id = R.id.examSettingRandomTV;
      TextView examSettingRandomTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingRandomTV == null) {
        break missingId;
      }

      // Lookups follow the field order, sorted by name, not the grouping by setting; that is why
      // the StartDate button check falls between the Random and StartTime groups.
      id = R.id.examSettingStartDateBTN;
      Button examSettingStartDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartDateBTN == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeCB;
      CheckBox examSettingStartTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartTimeCB == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeCL;
      ConstraintLayout examSettingStartTimeCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartTimeCL == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeHintTV;
      TextView examSettingStartTimeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartTimeHintTV == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeTV;
      TextView examSettingStartTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartTimeTV == null) {
        break missingId;
      }

      // Like examSettingAutoCorrectMinPassScore, only its presence is checked here, not its input
      // type or content.
      id = R.id.examSettingSubmissionLimits;
      TextInputEditText examSettingSubmissionLimits = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionLimits == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultCB;
      CheckBox examSettingSubmissionResultCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionResultCB == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultCL;
      ConstraintLayout examSettingSubmissionResultCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionResultCL == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultTV;
      TextView examSettingSubmissionResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionResultTV == null) {
        break missingId;
      }

      id = R.id.examSettingSummaryReportCB;
      CheckBox examSettingSummaryReportCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSummaryReportCB == null) {
        break missingId;
      }

      id = R.id.examSettingSummaryReportCL;
      ConstraintLayout examSettingSummaryReportCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSummaryReportCL == null) {
        break missingId;
      }

      id = R.id.examSettingSummaryReportTV;
      TextView examSettingSummaryReportTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSummaryReportTV == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so a root that is not a
      // ScrollView throws ClassCastException at this point.
      ScrollView showcaseCategorySV = (ScrollView) rootView;

      // These three lookups run after the root cast, so a wrong root type is reported ahead of any
      // missing textView2, textView4 or textView5.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order. Swapping two arguments of
      // the same type, such as two TextViews or two CheckBoxes, would still compile but would put
      // views into the wrong fields.
      return new ExamSettingFragmentBinding((ScrollView) rootView, TextView3,
          examSettingAutoCorrectMinPassScore, examSettingDurationBT, examSettingFinishDateBTN,
          examSettingFinishResultCB, examSettingFinishResultCL, examSettingFinishResultTV,
          examSettingFinishTimeCB, examSettingFinishTimeCL, examSettingFinishTimeHintTV,
          examSettingFinishTimeTV, examSettingIsInfoFirstLL, examSettingIsInfoFirstTV,
          examSettingRandomCB, examSettingRandomCL, examSettingRandomTV, examSettingStartDateBTN,
          examSettingStartTimeCB, examSettingStartTimeCL, examSettingStartTimeHintTV,
          examSettingStartTimeTV, examSettingSubmissionLimits, examSettingSubmissionResultCB,
          examSettingSubmissionResultCL, examSettingSubmissionResultTV, examSettingSummaryReportCB,
          examSettingSummaryReportCL, examSettingSummaryReportTV, showcaseCategorySV, textView2,
          textView4, textView5);
    }
    // Reached only through a break; getResourceName turns id into a name of the form
    // package:id/examSettingRandomCB.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that name, for example Missing required view with
    // ID: package:id/textView5.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
