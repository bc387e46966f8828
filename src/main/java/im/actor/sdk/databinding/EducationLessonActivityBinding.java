/*
 * Binds the layout R.layout.education_lesson_activity, a ConstraintLayout root with four
 * FrameLayout children: content, title, toolbar and overlay. inflate builds the tree, optionally
 * adds it to a parent and calls bind. bind looks the four up by ID in that order and passes them
 * to the private constructor. The first one not found stops the lookup and raises an exception
 * naming its ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EducationLessonActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;
    
  @NonNull
  public final FrameLayout eduLessonTitleFL;

  @NonNull
  public final FrameLayout eduLessonToolbarFL;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Private; the four FrameLayout arguments have already passed bind's null checks.
   */
  private EducationLessonActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull FrameLayout eduLessonTitleFL,
      @NonNull FrameLayout eduLessonToolbarFL, @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.content = content;
    this.eduLessonTitleFL = eduLessonTitleFL;
    this.eduLessonToolbarFL = eduLessonToolbarFL;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so nothing is attached.
   */
  @NonNull
  public static EducationLessonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps control of attachment in the branch below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.education_lesson_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so it stays in parent even if bind throws.
    return bind(root);
  }

  @NonNull
  public static EducationLessonActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Lookups run in a fixed order; for example, if both the title and the overlay views were
    // absent, only R.id.eduLessonTitleFL would be reported, since the block exits at the first
    // null.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.eduLessonTitleFL;
      FrameLayout eduLessonTitleFL = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonTitleFL == null) {
        break missingId;
      }

      id = R.id.eduLessonToolbarFL;
      FrameLayout eduLessonToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonToolbarFL == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Built only after all four views are found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new EducationLessonActivityBinding((ConstraintLayout) rootView, content,
          eduLessonTitleFL, eduLessonToolbarFL, overlay);
    }
    // getResourceName gives the package:type/name form of id; an ID with no resource entry makes
    // it throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
