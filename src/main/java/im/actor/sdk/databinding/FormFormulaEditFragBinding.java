/*
 * Binds the form_formula_edit_frag layout. inflate creates the view and delegates to bind, which
 * requires a text view and a RecyclerView under a ConstraintLayout root and throws
 * NullPointerException naming the first id it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormFormulaEditFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named Hint, but bind looks it up under the resource id _hint.
   */
  @NonNull
  public final AppCompatTextView Hint;

  @NonNull
  public final RecyclerView formFormulaRV;

  private FormFormulaEditFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView Hint, @NonNull RecyclerView formFormulaRV) {
    this.rootView = rootView;
    this.Hint = Hint;
    this.formFormulaRV = formFormulaRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFormulaEditFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFormulaEditFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching is always false here so that bind receives the inflated view rather than root;
    // when attachToRoot is true, root must be non-null.
    View view = inflater.inflate(R.layout.form_formula_edit_frag, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormFormulaEditFragBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // _hint is checked first, so if both views are absent the error names _hint.
    missingId: {
      id = R.id._hint;
      AppCompatTextView Hint = ViewBindings.findChildViewById(rootView, id);
      if (Hint == null) {
        break missingId;
      }

      id = R.id.formFormulaRV;
      RecyclerView formFormulaRV = ViewBindings.findChildViewById(rootView, id);
      if (formFormulaRV == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FormFormulaEditFragBinding((ConstraintLayout) rootView, Hint, formFormulaRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
