/*
 * Binds R.layout.fragment_edit_table, a LinearLayout root holding a Button and two
 * TextInputEditText fields named for columns and rows, to typed references. inflate builds the
 * view tree and passes it to bind, which finds the three children in order and throws a
 * NullPointerException naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FragmentEditTableBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final Button btnOk;

  @androidx.annotation.NonNull
  public final TextInputEditText etCols;

  @androidx.annotation.NonNull
  public final TextInputEditText etRows;

  private FragmentEditTableBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull Button btnOk, @androidx.annotation.NonNull TextInputEditText etCols,
      @androidx.annotation.NonNull TextInputEditText etRows) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etCols = etCols;
    this.etRows = etRows;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentEditTableBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentEditTableBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; addView below is the only attach step and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentEditTableBinding bind(@androidx.annotation.NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids use underscores while the fields use camel case; id is set before each lookup so
      // the failure path below reports the view that was not found.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_cols;
      TextInputEditText etCols = ViewBindings.findChildViewById(rootView, id);
      if (etCols == null) {
        break missingId;
      }

      id = R.id.et_rows;
      TextInputEditText etRows = ViewBindings.findChildViewById(rootView, id);
      if (etRows == null) {
        break missingId;
      }

      // Reached only if all three lookups found a view; the cast needs the root to be a
      // LinearLayout.
      return new FragmentEditTableBinding((LinearLayout) rootView, btnOk, etCols, etRows);
    }
    // Example: without the rows field, the break happens at et_rows and the message ends in
    // id/et_rows, even though btn_ok and et_cols were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
