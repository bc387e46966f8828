/*
 * Gives typed access to the two radio buttons of the exam_dlg_info_first layout and to the
 * RadioGroup that holds them. inflate builds the layout, and bind looks up the first button and
 * then the last by id. bind throws a NullPointerException naming the first button not found, so a
 * returned binding always has both. The group field and getRoot are the same view, so either one
 * can read or set the checked button.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds the exam_dlg_info_first layout. Its RadioGroup root holds both radio buttons, and
 * examDialogInfoFirstRG is that same root.
 */
public final class ExamDlgInfoFirstBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton examDialogInfoFirstRB;

  @NonNull
  public final RadioGroup examDialogInfoFirstRG;

  @NonNull
  public final RadioButton examDialogInfoLastRB;

  /**
   * Only bind calls this, after both buttons were found.
   */
  private ExamDlgInfoFirstBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton examDialogInfoFirstRB, @NonNull RadioGroup examDialogInfoFirstRG,
      @NonNull RadioButton examDialogInfoLastRB) {
    this.rootView = rootView;
    this.examDialogInfoFirstRB = examDialogInfoFirstRB;
    this.examDialogInfoFirstRG = examDialogInfoFirstRG;
    this.examDialogInfoLastRB = examDialogInfoLastRB;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the RadioGroup root and not the parent; a requested
    // attach is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dlg_info_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDlgInfoFirstBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.examDialogInfoFirstRB;
      RadioButton examDialogInfoFirstRB = ViewBindings.findChildViewById(rootView, id);
      if (examDialogInfoFirstRB == null) {
        break missingId;
      }

      // Cast, not looked up, because the group is the root. The cast sits between the two lookups,
      // so a root of another type throws ClassCastException only after the first button was found.
      RadioGroup examDialogInfoFirstRG = (RadioGroup) rootView;

      id = R.id.examDialogInfoLastRB;
      RadioButton examDialogInfoLastRB = ViewBindings.findChildViewById(rootView, id);
      if (examDialogInfoLastRB == null) {
        break missingId;
      }

      return new ExamDlgInfoFirstBinding((RadioGroup) rootView, examDialogInfoFirstRB,
          examDialogInfoFirstRG, examDialogInfoLastRB);
    }
    // Reached only through a break, with id holding the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
