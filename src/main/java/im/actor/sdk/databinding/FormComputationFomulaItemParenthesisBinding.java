/*
 * Turns the form_computation_fomula_item_parenthesis layout into typed references. inflate builds
 * the tree and delegates to bind, which finds a nested RecyclerView and a remove button by id and
 * returns them with the ConstraintLayout root in an immutable holder. The RecyclerView is only
 * referenced here; setting its adapter and layout manager is left to the caller.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FormComputationFomulaItemParenthesisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView formComputationFormulaParenthesisRV;

  @NonNull
  public final MaterialButton formComputationFormulaParenthesisRemoveFAB;

  private FormComputationFomulaItemParenthesisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView formComputationFormulaParenthesisRV,
      @NonNull MaterialButton formComputationFormulaParenthesisRemoveFAB) {
    this.rootView = rootView;
    this.formComputationFormulaParenthesisRV = formComputationFormulaParenthesisRV;
    this.formComputationFormulaParenthesisRemoveFAB = formComputationFormulaParenthesisRemoveFAB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater, so this call always returns the layout
    // root; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.form_computation_fomula_item_parenthesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, breaks out with that view's id.
    int id;
    missingId: {
      id = R.id.formComputationFormulaParenthesisRV;
      RecyclerView formComputationFormulaParenthesisRV = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaParenthesisRV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaParenthesisRemoveFAB;
      MaterialButton formComputationFormulaParenthesisRemoveFAB = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaParenthesisRemoveFAB == null) {
        break missingId;
      }

      // Built only once both children are found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FormComputationFomulaItemParenthesisBinding((ConstraintLayout) rootView,
          formComputationFormulaParenthesisRV, formComputationFormulaParenthesisRemoveFAB);
    }
    // id is the lookup that failed, turned into its full resource name for the exception message;
    // if both children are missing, only the RecyclerView id is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
