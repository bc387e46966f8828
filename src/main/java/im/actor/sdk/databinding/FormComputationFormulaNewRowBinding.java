/*
 * Binds form_computation_formula_new_row, whose LinearLayout root exposes no child views, so the
 * binding holds only that root. Both inflate overloads end in bind, which does no lookups and only
 * casts the view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_computation_formula_new_row: the "add" row of the formula editor.
 */
public final class FormComputationFormulaNewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FormComputationFormulaNewRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_computation_formula_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding bind(@NonNull View rootView) {
    // With no required child, no missing-view error can occur. The only failure here is a
    // ClassCastException when the root is not a LinearLayout.
    return new FormComputationFormulaNewRowBinding((LinearLayout) rootView);
  }
}
