/*
 * Wraps the question list layout in a binding that holds its add button, its DragListView and
 * three more required views: an image, a LinearLayout and a text view. inflate uses the parent
 * only for layout params, attaches by hand when asked, then calls bind; bind can also be given a
 * root that is already inflated. bind looks the five children up in a fixed order. It then either
 * casts the root to FrameLayout and builds the binding, or throws naming the first missing id.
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

/**
 * Binds the education_exam_setting_questions_fragment layout (an exam item's question list).
 */
public final class EducationExamSettingQuestionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton eduExamQuestionAddItemFAB;

  @NonNull
  public final DragListView eduExamQuestionsDLV;

  @NonNull
  public final AppCompatImageView educationExamQuestionsEmptyImageIV;

  @NonNull
  public final LinearLayout eduExamQuestionsEmptyLL;

  @NonNull
  public final TextView educationExamQuestionsEmptyTextTV;

  private EducationExamSettingQuestionsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ExtendedFloatingActionButton eduExamQuestionAddItemFAB, @NonNull DragListView eduExamQuestionsDLV, @NonNull AppCompatImageView educationExamQuestionsEmptyImageIV, @NonNull LinearLayout eduExamQuestionsEmptyLL, @NonNull TextView educationExamQuestionsEmptyTextTV) {
    this.rootView = rootView;
    this.eduExamQuestionAddItemFAB = eduExamQuestionAddItemFAB;
    this.eduExamQuestionsDLV = eduExamQuestionsDLV;
    this.educationExamQuestionsEmptyImageIV = educationExamQuestionsEmptyImageIV;
    this.eduExamQuestionsEmptyLL = eduExamQuestionsEmptyLL;
    this.educationExamQuestionsEmptyTextTV = educationExamQuestionsEmptyTextTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the FrameLayout root, which is what bind expects. Attaching
    // during inflation would hand back the parent instead.
    View root = inflater.inflate(R.layout.education_exam_setting_questions_fragment, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup and left unchanged on failure, so after a break it holds the
      // missing view. For example, if both the button and the list are absent, the break here
      // leaves id at R.id.eduExamQuestionAddItemFAB, and only that one is reported.
      id = R.id.eduExamQuestionAddItemFAB;
      ExtendedFloatingActionButton eduExamQuestionAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionsDLV;
      DragListView eduExamQuestionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.educationExamQuestionsEmptyImageIV;
      AppCompatImageView educationExamQuestionsEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (educationExamQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionsEmptyLL;
      LinearLayout eduExamQuestionsEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.educationExamQuestionsEmptyTextTV;
      TextView educationExamQuestionsEmptyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (educationExamQuestionsEmptyTextTV == null) {
        break missingId;
      }

      // Casting last means a missing child is reported before a root that is not a FrameLayout
      // shows up as ClassCastException.
      return new EducationExamSettingQuestionsFragmentBinding((FrameLayout) rootView, eduExamQuestionAddItemFAB, eduExamQuestionsDLV, educationExamQuestionsEmptyImageIV, eduExamQuestionsEmptyLL, educationExamQuestionsEmptyTextTV);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
