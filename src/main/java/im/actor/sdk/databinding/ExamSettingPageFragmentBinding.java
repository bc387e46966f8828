/*
 * Inflates exam_setting_page_fragment and binds its ConstraintLayout root with one
 * TextInputEditText and one Button, exposing the two children as public final fields. Both inflate
 * overloads inflate detached and then call bind. bind checks examPageDescB before examPageFileB
 * and throws a NullPointerException naming the first id it cannot find.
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

public final class ExamSettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText examPageDescB;

  @NonNull
  public final Button examPageFileB;

  private ExamSettingPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText examPageDescB, @NonNull Button examPageFileB) {
    this.rootView = rootView;
    this.examPageDescB = examPageDescB;
    this.examPageFileB = examPageFileB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs. parent only supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.exam_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingPageFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.examPageDescB;
      TextInputEditText examPageDescB = ViewBindings.findChildViewById(rootView, id);
      if (examPageDescB == null) {
        break missingId;
      }

      id = R.id.examPageFileB;
      Button examPageFileB = ViewBindings.findChildViewById(rootView, id);
      if (examPageFileB == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and any other root type fails
      // here with a ClassCastException after both children were found.
      return new ExamSettingPageFragmentBinding((ConstraintLayout) rootView, examPageDescB,
          examPageFileB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
