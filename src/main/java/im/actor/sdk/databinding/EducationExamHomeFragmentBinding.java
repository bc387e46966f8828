/*
 * Holds typed references to the ten views of education_exam_home_fragment under a ConstraintLayout
 * root. inflate expands the layout without attaching and passes the root to bind, which looks each
 * id up beneath the root in alphabetical field order and throws on the first one absent. The
 * private constructor is reached only from bind, so a binding exists only when all ten views were
 * found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.PhotoView;

/**
 * Binds the education_exam_home_fragment layout (an exam item's start page and countdown, also its finish page).
 */
public final class EducationExamHomeFragmentBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final, set once by the constructor, and non-null because bind
   * returns only after every lookup succeeded.
   */
  @NonNull
  public final LinearLayout eduExamFooterLL;

  @NonNull
  public final MaterialButton eduExamStartBT;

  @NonNull
  public final AppCompatTextView eduExamStartDescTV;

  @NonNull
  public final AppCompatTextView eduExamStartEmptyDescTV;

  @NonNull
  public final MaterialCardView eduExamStartEmptyRootCV;

  /**
   * Declared as the project's PhotoView, so the view carrying this id must be of that class.
   */
  @NonNull
  public final PhotoView eduExamStartPV;

  @NonNull
  public final ScrollView eduExamStartRootSV;

  @NonNull
  public final LinearLayout eduExamTimerContainerLL;

  @NonNull
  public final AppCompatTextView eduExamTimerDescTV;

  @NonNull
  public final AppCompatTextView eduExamTimerTV;

  /**
   * Private: the only caller is bind, after all ten lookups have succeeded.
   */
  private EducationExamHomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout eduExamFooterLL, @NonNull MaterialButton eduExamStartBT, @NonNull AppCompatTextView eduExamStartDescTV, @NonNull AppCompatTextView eduExamStartEmptyDescTV, @NonNull MaterialCardView eduExamStartEmptyRootCV, @NonNull PhotoView eduExamStartPV, @NonNull ScrollView eduExamStartRootSV, @NonNull LinearLayout eduExamTimerContainerLL, @NonNull AppCompatTextView eduExamTimerDescTV, @NonNull AppCompatTextView eduExamTimerTV) {
    this.rootView = rootView;
    this.eduExamFooterLL = eduExamFooterLL;
    this.eduExamStartBT = eduExamStartBT;
    this.eduExamStartDescTV = eduExamStartDescTV;
    this.eduExamStartEmptyDescTV = eduExamStartEmptyDescTV;
    this.eduExamStartEmptyRootCV = eduExamStartEmptyRootCV;
    this.eduExamStartPV = eduExamStartPV;
    this.eduExamStartRootSV = eduExamStartRootSV;
    this.eduExamTimerContainerLL = eduExamTimerContainerLL;
    this.eduExamTimerDescTV = eduExamTimerDescTV;
    this.eduExamTimerTV = eduExamTimerTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_exam_home_fragment, parent, false);
    // Attaching is done here rather than by the inflater, which with attachToRoot true would
    // return the parent instead of the layout root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the failing id for the message after the
    // block.
    missingId: {
      id = R.id.eduExamFooterLL;
      LinearLayout eduExamFooterLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamFooterLL == null) {
        break missingId;
      }

      id = R.id.eduExamStartBT;
      MaterialButton eduExamStartBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamStartBT == null) {
        break missingId;
      }

      id = R.id.eduExamStartDescTV;
      AppCompatTextView eduExamStartDescTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamStartDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamStartEmptyDescTV;
      AppCompatTextView eduExamStartEmptyDescTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamStartEmptyRootCV;
      MaterialCardView eduExamStartEmptyRootCV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamStartEmptyRootCV == null) {
        break missingId;
      }

      id = R.id.eduExamStartPV;
      // The generic return is cast on assignment, so a view of another class under this id throws
      // ClassCastException here rather than breaking out.
      PhotoView eduExamStartPV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamStartPV == null) {
        break missingId;
      }

      id = R.id.eduExamStartRootSV;
      ScrollView eduExamStartRootSV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamStartRootSV == null) {
        break missingId;
      }

      id = R.id.eduExamTimerContainerLL;
      LinearLayout eduExamTimerContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamTimerContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamTimerDescTV;
      AppCompatTextView eduExamTimerDescTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamTimerDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamTimerTV;
      AppCompatTextView eduExamTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamTimerTV == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new EducationExamHomeFragmentBinding((ConstraintLayout) rootView, eduExamFooterLL, eduExamStartBT, eduExamStartDescTV, eduExamStartEmptyDescTV, eduExamStartEmptyRootCV, eduExamStartPV, eduExamStartRootSV, eduExamTimerContainerLL, eduExamTimerDescTV, eduExamTimerTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
