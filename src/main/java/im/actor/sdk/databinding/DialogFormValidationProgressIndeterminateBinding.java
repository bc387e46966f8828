/*
 * Exposes the views of the dialog_form_validation_progress_indeterminate layout, whose root is a
 * ConstraintLayout, through five typed fields. inflate creates the view tree and hands the root to
 * bind. bind resolves the ids in order and returns a binding only once all five are found.
 * Otherwise it throws a NullPointerException that names the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class DialogFormValidationProgressIndeterminateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named TitleContainer, but bind fills it from R.id._titleContainer. Renaming one
   * of these does not rename the other.
   */
  @NonNull
  public final LinearLayout TitleContainer;

  @NonNull
  public final MaterialButton dialogFormValidationExitBTN;

  /**
   * Bound as a plain ProgressBar. This class does not set its mode or progress.
   */
  @NonNull
  public final ProgressBar dialogFormValidationProgressPB;

  @NonNull
  public final AppCompatTextView dialogFormValidationTitleTV;

  @NonNull
  public final MaterialButton dialogFormValidationTryAgainBTN;

  /**
   * Takes the views in the same order as bind looks them up, and stores each without further
   * checks.
   */
  private DialogFormValidationProgressIndeterminateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout TitleContainer,
      @NonNull MaterialButton dialogFormValidationExitBTN,
      @NonNull ProgressBar dialogFormValidationProgressPB,
      @NonNull AppCompatTextView dialogFormValidationTitleTV,
      @NonNull MaterialButton dialogFormValidationTryAgainBTN) {
    this.rootView = rootView;
    this.TitleContainer = TitleContainer;
    this.dialogFormValidationExitBTN = dialogFormValidationExitBTN;
    this.dialogFormValidationProgressPB = dialogFormValidationProgressPB;
    this.dialogFormValidationTitleTV = dialogFormValidationTitleTV;
    this.dialogFormValidationTryAgainBTN = dialogFormValidationTryAgainBTN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_form_validation_progress_indeterminate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // This lookup runs first, so a layout that lacks the container is reported as
      // id/_titleContainer, not by the field name.
      id = R.id._titleContainer;
      LinearLayout TitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (TitleContainer == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationExitBTN;
      MaterialButton dialogFormValidationExitBTN = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationExitBTN == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationProgressPB;
      ProgressBar dialogFormValidationProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationProgressPB == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationTitleTV;
      AppCompatTextView dialogFormValidationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationTitleTV == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationTryAgainBTN;
      MaterialButton dialogFormValidationTryAgainBTN = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationTryAgainBTN == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind receives a root that is not a
      // ConstraintLayout.
      return new DialogFormValidationProgressIndeterminateBinding((ConstraintLayout) rootView,
          TitleContainer, dialogFormValidationExitBTN, dialogFormValidationProgressPB,
          dialogFormValidationTitleTV, dialogFormValidationTryAgainBTN);
    }
    // Only reached through a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
