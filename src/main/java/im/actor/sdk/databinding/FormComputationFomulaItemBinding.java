/*
 * Turns the form_computation_fomula_item layout into typed view references. The static inflate
 * methods build the view tree and pass its root to bind. bind resolves five children by id and
 * packs them, with the ConstraintLayout root, into an immutable holder. Callers then reach the two
 * buttons, the text view, the image view and the plain line view through public final fields, and
 * getRoot returns the root to attach or to hand to an adapter. bind can also be called on a view
 * inflated elsewhere, and the same lookups and checks apply.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FormComputationFomulaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton formComputationFormulaEditFAB;

  @NonNull
  public final View formComputationFormulaFieldLine;

  @NonNull
  public final AppCompatTextView formComputationFormulaFieldTV;

  @NonNull
  public final AppCompatImageView formComputationFormulaOperationIV;

  @NonNull
  public final MaterialButton formComputationFormulaRemoveFAB;

  /**
   * Private, so an instance comes only from bind, after every child reference has been checked
   * against null.
   */
  private FormComputationFomulaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton formComputationFormulaEditFAB,
      @NonNull View formComputationFormulaFieldLine,
      @NonNull AppCompatTextView formComputationFormulaFieldTV,
      @NonNull AppCompatImageView formComputationFormulaOperationIV,
      @NonNull MaterialButton formComputationFormulaRemoveFAB) {
    this.rootView = rootView;
    this.formComputationFormulaEditFAB = formComputationFormulaEditFAB;
    this.formComputationFormulaFieldLine = formComputationFormulaFieldLine;
    this.formComputationFormulaFieldTV = formComputationFormulaFieldTV;
    this.formComputationFormulaOperationIV = formComputationFormulaOperationIV;
    this.formComputationFormulaRemoveFAB = formComputationFormulaRemoveFAB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root, while the hard-coded false
    // makes the call return the layout root itself and not the parent; attaching happens on the
    // next lines instead. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.form_computation_fomula_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, breaks out with that view's id.
    int id;
    missingId: {
      id = R.id.formComputationFormulaEditFAB;
      MaterialButton formComputationFormulaEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaEditFAB == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaFieldLine;
      View formComputationFormulaFieldLine = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaFieldLine == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaFieldTV;
      AppCompatTextView formComputationFormulaFieldTV = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaFieldTV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaOperationIV;
      AppCompatImageView formComputationFormulaOperationIV = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaOperationIV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaRemoveFAB;
      MaterialButton formComputationFormulaRemoveFAB = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaRemoveFAB == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FormComputationFomulaItemBinding((ConstraintLayout) rootView,
          formComputationFormulaEditFAB, formComputationFormulaFieldLine,
          formComputationFormulaFieldTV, formComputationFormulaOperationIV,
          formComputationFormulaRemoveFAB);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if both
    // the line view and the remove button are missing, only formComputationFormulaFieldLine is
    // named, as a full resource name of the form package:id/formComputationFormulaFieldLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
