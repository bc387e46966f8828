/*
 * Wraps the LinearLayout root of R.layout.fragment_edit_name and holds typed references to five
 * required children: a help TextView and two TextInputLayout and TextInputEditText pairs. Callers
 * use inflate, which builds the view tree and passes it to bind, or call bind on a view already
 * inflated. bind is the only caller of the private constructor, so every field is non-null once an
 * instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentEditNameBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view bind received, cast to LinearLayout.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView help;

  @androidx.annotation.NonNull
  public final TextInputEditText nameEdit;

  @androidx.annotation.NonNull
  public final TextInputLayout nameLayout;

  @androidx.annotation.NonNull
  public final TextInputEditText surNameEdit;

  @androidx.annotation.NonNull
  public final TextInputLayout surnameLayout;

  private FragmentEditNameBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView help,
      @androidx.annotation.NonNull TextInputEditText nameEdit,
      @androidx.annotation.NonNull TextInputLayout nameLayout,
      @androidx.annotation.NonNull TextInputEditText surNameEdit,
      @androidx.annotation.NonNull TextInputLayout surnameLayout) {
    this.rootView = rootView;
    this.help = help;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.surNameEdit = surNameEdit;
    this.surnameLayout = surnameLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout parameters from a container and
   * the caller must add getRoot() somewhere itself.
   */
  @androidx.annotation.NonNull
  public static FragmentEditNameBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentEditNameBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root and not parent;
    // parent only supplies layout parameters, and with attachToParent true it must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and records each id before its lookup, so the first
   * lookup that returns null can be named in the exception.
   */
  @androidx.annotation.NonNull
  public static FragmentEditNameBinding bind(@androidx.annotation.NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.surNameEdit;
      TextInputEditText surNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (surNameEdit == null) {
        break missingId;
      }

      id = R.id.surnameLayout;
      TextInputLayout surnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentEditNameBinding((LinearLayout) rootView, help, nameEdit, nameLayout,
          surNameEdit, surnameLayout);
    }
    // Turns the id left by the failed step into its resource name; for example, a layout without
    // the surname field yields a message ending in id/surNameEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
