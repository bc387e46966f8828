/*
 * Gives typed access to the two views of the education_exam_choice_edit_fragment layout, a
 * MaterialButton and a TextInputEditText, under a ScrollView root. inflate creates the tree and
 * bind looks both views up by ID. bind throws, naming the missing ID, if either one is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class EducationExamChoiceEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton eduExamChoiceAddFileBT;

  @NonNull
  public final TextInputEditText eduExamChoiceTitleET;

  /**
   * Private so that a binding exists only after bind has found both views.
   */
  private EducationExamChoiceEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton eduExamChoiceAddFileBT,
      @NonNull TextInputEditText eduExamChoiceTitleET) {
    this.rootView = rootView;
    this.eduExamChoiceAddFileBT = eduExamChoiceAddFileBT;
    this.eduExamChoiceTitleET = eduExamChoiceTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView root. Attaching, when
    // requested, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.education_exam_choice_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is checked first, so if both IDs are missing, the exception names the button's ID.
   */
  @NonNull
  public static EducationExamChoiceEditFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.eduExamChoiceAddFileBT;
      MaterialButton eduExamChoiceAddFileBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceAddFileBT == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceTitleET;
      TextInputEditText eduExamChoiceTitleET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceTitleET == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ScrollView.
      return new EducationExamChoiceEditFragmentBinding((ScrollView) rootView,
          eduExamChoiceAddFileBT, eduExamChoiceTitleET);
    }
    // id holds whichever lookup failed, converted here to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
