/*
 * Wraps the searchable_spinner_item_view layout, a ConstraintLayout holding a checkbox and two
 * text views. Callers obtain an instance either by inflating a fresh tree or by calling bind on
 * one they already have. Both paths end in bind, which resolves the checkbox, the item text and
 * the tag text in that order. A missing view stops the process and throws with that view's name.
 * The returned object keeps direct final references to each view.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class SearchableSpinnerItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox searchableSpinnerItemCheckboxCB;

  @NonNull
  public final AppCompatTextView searchableSpinnerItemTV;

  @NonNull
  public final AppCompatTextView searchableSpinnerItemTagTV;

  private SearchableSpinnerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox searchableSpinnerItemCheckboxCB,
      @NonNull AppCompatTextView searchableSpinnerItemTV,
      @NonNull AppCompatTextView searchableSpinnerItemTagTV) {
    this.rootView = rootView;
    this.searchableSpinnerItemCheckboxCB = searchableSpinnerItemCheckboxCB;
    this.searchableSpinnerItemTV = searchableSpinnerItemTV;
    this.searchableSpinnerItemTagTV = searchableSpinnerItemTagTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attaching leaves the caller to place the root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only supplies layout params. Attaching is done separately below, so
    // the value handed to bind is always the item's own root.
    View root = inflater.inflate(R.layout.searchable_spinner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching. After a break, id therefore identifies the
    // lookup that returned null, with no extra bookkeeping.
    missingId: {
      id = R.id.searchableSpinnerItemCheckboxCB;
      MaterialCheckBox searchableSpinnerItemCheckboxCB = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinnerItemCheckboxCB == null) {
        break missingId;
      }

      id = R.id.searchableSpinnerItemTV;
      AppCompatTextView searchableSpinnerItemTV = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinnerItemTV == null) {
        break missingId;
      }

      id = R.id.searchableSpinnerItemTagTV;
      AppCompatTextView searchableSpinnerItemTagTV = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinnerItemTagTV == null) {
        break missingId;
      }

      // By this point all three children are non-null. The only remaining failure is a
      // ClassCastException if the root is not a ConstraintLayout.
      return new SearchableSpinnerItemViewBinding((ConstraintLayout) rootView,
          searchableSpinnerItemCheckboxCB, searchableSpinnerItemTV, searchableSpinnerItemTagTV);
    }
    // For example, with the checkbox and item text present but the tag missing, the message ends
    // with the resource name of searchableSpinnerItemTagTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
