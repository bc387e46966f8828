/*
 * Binds the exam submissions layout to typed fields so callers reach its views without separate
 * lookups. The two inflate methods build the view tree from
 * R.layout.education_exam_submissions_fragment, optionally add it to a parent, and pass the root
 * to bind. bind resolves seven child views by ID and hands them to the private constructor. Every
 * field is final and set once there, so a binding either holds all seven views or is never
 * created. A missing view makes bind throw instead of returning a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EducationExamSubmissionsFragmentBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot and searched by bind for every other field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView eduExamEmptySubmissionsTV;

  @NonNull
  public final AppCompatTextView eduExamSubmissionsCount;

  @NonNull
  public final AppCompatTextView eduExamSubmissionsFilterAllTV;

  @NonNull
  public final LinearLayout eduExamSubmissionsFilterContainerLL;

  @NonNull
  public final AppCompatTextView eduExamSubmissionsFilterNewTV;

  @NonNull
  public final RecyclerView eduExamSubmissionsRV;

  @NonNull
  public final FrameLayout eduExamSubmissionsToolbar;

  /**
   * Private so instances come only from bind, which has already checked that each view argument is
   * non-null.
   */
  private EducationExamSubmissionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView eduExamEmptySubmissionsTV,
      @NonNull AppCompatTextView eduExamSubmissionsCount,
      @NonNull AppCompatTextView eduExamSubmissionsFilterAllTV,
      @NonNull LinearLayout eduExamSubmissionsFilterContainerLL,
      @NonNull AppCompatTextView eduExamSubmissionsFilterNewTV,
      @NonNull RecyclerView eduExamSubmissionsRV,
      @NonNull FrameLayout eduExamSubmissionsToolbar) {
    this.rootView = rootView;
    this.eduExamEmptySubmissionsTV = eduExamEmptySubmissionsTV;
    this.eduExamSubmissionsCount = eduExamSubmissionsCount;
    this.eduExamSubmissionsFilterAllTV = eduExamSubmissionsFilterAllTV;
    this.eduExamSubmissionsFilterContainerLL = eduExamSubmissionsFilterContainerLL;
    this.eduExamSubmissionsFilterNewTV = eduExamSubmissionsFilterNewTV;
    this.eduExamSubmissionsRV = eduExamSubmissionsRV;
    this.eduExamSubmissionsToolbar = eduExamSubmissionsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the root gets no parent and no layout params
   * from a container.
   */
  @NonNull
  public static EducationExamSubmissionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // while leaving attachment to the addView below.
    View root = inflater.inflate(R.layout.education_exam_submissions_fragment, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so if bind throws, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static EducationExamSubmissionsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Each lookup stores its ID in id before searching and breaks out on null, so after the block
    // id names exactly the view that was not found.
    missingId: {
      id = R.id.eduExamEmptySubmissionsTV;
      AppCompatTextView eduExamEmptySubmissionsTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamEmptySubmissionsTV == null) {
        break missingId;
      }

      // For example, if this view is absent, the break leaves id equal to
      // R.id.eduExamSubmissionsCount and drops the view already found above.
      id = R.id.eduExamSubmissionsCount;
      AppCompatTextView eduExamSubmissionsCount = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsCount == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterAllTV;
      AppCompatTextView eduExamSubmissionsFilterAllTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsFilterAllTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterContainerLL;
      LinearLayout eduExamSubmissionsFilterContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterNewTV;
      AppCompatTextView eduExamSubmissionsFilterNewTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsFilterNewTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsRV;
      RecyclerView eduExamSubmissionsRV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsRV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsToolbar;
      FrameLayout eduExamSubmissionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsToolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new EducationExamSubmissionsFragmentBinding((LinearLayout) rootView,
          eduExamEmptySubmissionsTV, eduExamSubmissionsCount, eduExamSubmissionsFilterAllTV,
          eduExamSubmissionsFilterContainerLL, eduExamSubmissionsFilterNewTV, eduExamSubmissionsRV,
          eduExamSubmissionsToolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
