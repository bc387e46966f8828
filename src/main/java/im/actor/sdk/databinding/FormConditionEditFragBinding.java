/*
 * Turns the form_condition_edit_frag layout, rooted at a ConstraintLayout, into typed view
 * references. inflate creates the tree and hands it to bind. bind resolves five children by id in
 * a fixed order and builds the holder only when all of them are present; otherwise it throws,
 * naming the first missing id. Callers use the fields to reach a TextInputLayout and a
 * TextInputEditText, a MaterialButton and two text views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FormConditionEditFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView Hint;

  @NonNull
  public final MaterialButton formConditionAddFieldBTN;

  @NonNull
  public final AppCompatTextView formConditionEmptyTV;

  @NonNull
  public final TextInputEditText formConditionFormulaTIET;

  @NonNull
  public final TextInputLayout formConditionFormulaTIL;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private FormConditionEditFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView Hint, @NonNull MaterialButton formConditionAddFieldBTN,
      @NonNull AppCompatTextView formConditionEmptyTV,
      @NonNull TextInputEditText formConditionFormulaTIET,
      @NonNull TextInputLayout formConditionFormulaTIL) {
    this.rootView = rootView;
    this.Hint = Hint;
    this.formConditionAddFieldBTN = formConditionAddFieldBTN;
    this.formConditionEmptyTV = formConditionEmptyTV;
    this.formConditionFormulaTIET = formConditionFormulaTIET;
    this.formConditionFormulaTIL = formConditionFormulaTIL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormConditionEditFragBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormConditionEditFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the attachToParent branch below does it, and that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.form_condition_edit_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormConditionEditFragBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, breaks out with that view's id.
    int id;
    missingId: {
      // The first lookup, so a missing _hint view is reported ahead of any other missing child.
      id = R.id._hint;
      AppCompatTextView Hint = ViewBindings.findChildViewById(rootView, id);
      if (Hint == null) {
        break missingId;
      }

      id = R.id.formConditionAddFieldBTN;
      MaterialButton formConditionAddFieldBTN = ViewBindings.findChildViewById(rootView, id);
      if (formConditionAddFieldBTN == null) {
        break missingId;
      }

      id = R.id.formConditionEmptyTV;
      AppCompatTextView formConditionEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (formConditionEmptyTV == null) {
        break missingId;
      }

      id = R.id.formConditionFormulaTIET;
      // findChildViewById returns an unchecked generic result, so a view with this id that is not
      // a TextInputEditText throws ClassCastException here instead of reaching the missing-view
      // exception.
      TextInputEditText formConditionFormulaTIET = ViewBindings.findChildViewById(rootView, id);
      if (formConditionFormulaTIET == null) {
        break missingId;
      }

      id = R.id.formConditionFormulaTIL;
      // The layout and the edit text are found independently by their own ids; nothing here checks
      // that one is nested in the other.
      TextInputLayout formConditionFormulaTIL = ViewBindings.findChildViewById(rootView, id);
      if (formConditionFormulaTIL == null) {
        break missingId;
      }

      return new FormConditionEditFragBinding((ConstraintLayout) rootView, Hint,
          formConditionAddFieldBTN, formConditionEmptyTV, formConditionFormulaTIET,
          formConditionFormulaTIL);
    }
    // Builds the message from the failed id's full resource name, so the log points at the exact
    // layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
