/*
 * Holds typed references to the views of the exam_home_fragment layout under its ConstraintLayout
 * root: a ScrollView, a MaterialCardView with a text, a PhotoView, a start button with a text, a
 * timer container with two texts, and a footer. inflate builds the tree and calls bind, which
 * searches for each of the ten views in the order the fields are declared and builds the holder
 * only when all of them are present. Callers then reach the views through the final fields and
 * hand getRoot to the fragment.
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
 * Binds the exam_home_fragment layout. All ten children must be present under the
 * ConstraintLayout root, and bind fails on the first absent one.
 */
public final class ExamHomeFragmentBinding implements ViewBinding {
  /**
   * Private and read through getRoot, whose return type is narrowed to ConstraintLayout so callers
   * get the root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout examFooterLL;

  @NonNull
  public final MaterialButton examStartBT;

  @NonNull
  public final AppCompatTextView examStartDescTV;

  @NonNull
  public final AppCompatTextView examStartEmptyDescTV;

  @NonNull
  public final MaterialCardView examStartEmptyRootCV;

  @NonNull
  public final PhotoView examStartPV;

  @NonNull
  public final ScrollView examStartRootSV;

  @NonNull
  public final LinearLayout examTimerContainerLL;

  @NonNull
  public final AppCompatTextView examTimerDescTV;

  @NonNull
  public final AppCompatTextView examTimerTV;

  private ExamHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout examFooterLL, @NonNull MaterialButton examStartBT,
      @NonNull AppCompatTextView examStartDescTV,
      @NonNull AppCompatTextView examStartEmptyDescTV,
      @NonNull MaterialCardView examStartEmptyRootCV, @NonNull PhotoView examStartPV,
      @NonNull ScrollView examStartRootSV, @NonNull LinearLayout examTimerContainerLL,
      @NonNull AppCompatTextView examTimerDescTV, @NonNull AppCompatTextView examTimerTV) {
    this.rootView = rootView;
    this.examFooterLL = examFooterLL;
    this.examStartBT = examStartBT;
    this.examStartDescTV = examStartDescTV;
    this.examStartEmptyDescTV = examStartEmptyDescTV;
    this.examStartEmptyRootCV = examStartEmptyRootCV;
    this.examStartPV = examStartPV;
    this.examStartRootSV = examStartRootSV;
    this.examTimerContainerLL = examTimerContainerLL;
    this.examTimerDescTV = examTimerDescTV;
    this.examTimerTV = examTimerTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and never attaches; the caller adds getRoot to a container itself.
   */
  @NonNull
  public static ExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater returns the parent, not the layout's
    // own root that bind must receive; the parent then serves only to resolve the root's layout
    // params.
    View root = inflater.inflate(R.layout.exam_home_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since it is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from exam_home_fragment. Its root must be a ConstraintLayout, or
   * the cast at the end throws ClassCastException, but only after all ten children were found.
   */
  @NonNull
  public static ExamHomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view; e.g. a
    // layout without examStartPV stops at the sixth lookup, and the four views after it are never
    // searched.
    missingId: {
      id = R.id.examFooterLL;
      LinearLayout examFooterLL = ViewBindings.findChildViewById(rootView, id);
      if (examFooterLL == null) {
        break missingId;
      }

      id = R.id.examStartBT;
      MaterialButton examStartBT = ViewBindings.findChildViewById(rootView, id);
      if (examStartBT == null) {
        break missingId;
      }

      id = R.id.examStartDescTV;
      AppCompatTextView examStartDescTV = ViewBindings.findChildViewById(rootView, id);
      if (examStartDescTV == null) {
        break missingId;
      }

      id = R.id.examStartEmptyDescTV;
      AppCompatTextView examStartEmptyDescTV = ViewBindings.findChildViewById(rootView, id);
      if (examStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.examStartEmptyRootCV;
      MaterialCardView examStartEmptyRootCV = ViewBindings.findChildViewById(rootView, id);
      if (examStartEmptyRootCV == null) {
        break missingId;
      }

      id = R.id.examStartPV;
      PhotoView examStartPV = ViewBindings.findChildViewById(rootView, id);
      if (examStartPV == null) {
        break missingId;
      }

      id = R.id.examStartRootSV;
      ScrollView examStartRootSV = ViewBindings.findChildViewById(rootView, id);
      if (examStartRootSV == null) {
        break missingId;
      }

      id = R.id.examTimerContainerLL;
      LinearLayout examTimerContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (examTimerContainerLL == null) {
        break missingId;
      }

      id = R.id.examTimerDescTV;
      AppCompatTextView examTimerDescTV = ViewBindings.findChildViewById(rootView, id);
      if (examTimerDescTV == null) {
        break missingId;
      }

      id = R.id.examTimerTV;
      AppCompatTextView examTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (examTimerTV == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new ExamHomeFragmentBinding((ConstraintLayout) rootView, examFooterLL,
          examStartBT, examStartDescTV, examStartEmptyDescTV, examStartEmptyRootCV,
          examStartPV, examStartRootSV, examTimerContainerLL, examTimerDescTV,
          examTimerTV);
    }
    // Resources.getResourceName gives the id's full name, which the exception message carries
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
