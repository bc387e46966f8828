/*
 * Wraps the dialog_formula_summary layout, a ConstraintLayout root holding two text views, so
 * callers get both views without doing their own id lookups. bind checks formulaSummeryTV before
 * formulaSummeryTitleTV and builds the binding only when both exist. If either view is missing,
 * bind throws a NullPointerException that names the first missing id.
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

import im.actor.sdk.R;

public final class DialogFormulaSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView formulaSummeryTV;

  @NonNull
  public final AppCompatTextView formulaSummeryTitleTV;

  private DialogFormulaSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView formulaSummeryTV,
      @NonNull AppCompatTextView formulaSummeryTitleTV) {
    this.rootView = rootView;
    this.formulaSummeryTV = formulaSummeryTV;
    this.formulaSummeryTitleTV = formulaSummeryTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormulaSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent or attachment and returns the bound result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormulaSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own ConstraintLayout, which the cast in bind expects.
    View root = inflater.inflate(R.layout.dialog_formula_summary, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormulaSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.formulaSummeryTV;
      AppCompatTextView formulaSummeryTV = ViewBindings.findChildViewById(rootView, id);
      if (formulaSummeryTV == null) {
        break missingId;
      }

      // Checked only after formulaSummeryTV is found. If both views are absent, the error names
      // formulaSummeryTV.
      id = R.id.formulaSummeryTitleTV;
      AppCompatTextView formulaSummeryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formulaSummeryTitleTV == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new DialogFormulaSummaryBinding((ConstraintLayout) rootView, formulaSummeryTV,
          formulaSummeryTitleTV);
    }
    // id is the failing lookup's id, and getResourceName turns it into its full package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
