/*
 * Gives typed, non-null access to the page editor's description field and file button. Both
 * inflate overloads route through bind. The layout is inflated without attaching, and the root is
 * added to the parent only if asked. bind then resolves each child by id and returns a binding
 * only when both are found; otherwise it throws a NullPointerException naming the absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * Binds the education_exam_setting_page_fragment layout (an exam item's start or finish page editor).
 */
public final class EducationExamSettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText eduExamPageDescB;

  @NonNull
  public final Button eduExamPageFileB;

  private EducationExamSettingPageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText eduExamPageDescB, @NonNull Button eduExamPageFileB) {
    this.rootView = rootView;
    this.eduExamPageDescB = eduExamPageDescB;
    this.eduExamPageFileB = eduExamPageFileB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the ConstraintLayout root itself. Letting the inflater
    // attach would return the parent instead, and the root cast in bind would fail.
    View root = inflater.inflate(R.layout.education_exam_setting_page_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so the code after it runs only for a missing
    // view. The cast to ConstraintLayout happens only once both children are found.
    missingId: {
      id = R.id.eduExamPageDescB;
      TextInputEditText eduExamPageDescB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamPageDescB == null) {
        break missingId;
      }

      id = R.id.eduExamPageFileB;
      Button eduExamPageFileB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamPageFileB == null) {
        break missingId;
      }

      return new EducationExamSettingPageFragmentBinding((ConstraintLayout) rootView, eduExamPageDescB, eduExamPageFileB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
