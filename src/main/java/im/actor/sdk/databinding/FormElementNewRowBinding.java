/*
 * Gives typed access to the form_element_new_row layout, whose ConstraintLayout root also serves
 * as the container field. The inflate overloads build the tree and call bind. bind casts the root
 * first, then finds four required children by id in order: the add button, the row handle, a
 * FrameLayout and a TextView. It throws naming the first child that is absent; otherwise it
 * returns a binding whose fields are all set and non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FormElementNewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root that getRoot returns, not a separate child, so changes
   * made through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton formAddNewRowIB;

  /**
   * Typed only as View, so any view class can serve as the handle in this layout.
   */
  @NonNull
  public final View formEditRowHandle;

  @NonNull
  public final FrameLayout formNewRowFL;

  @NonNull
  public final TextView formNewRowTV;

  private FormElementNewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialButton formAddNewRowIB,
      @NonNull View formEditRowHandle, @NonNull FrameLayout formNewRowFL,
      @NonNull TextView formNewRowTV) {
    this.rootView = rootView;
    this.container = container;
    this.formAddNewRowIB = formAddNewRowIB;
    this.formEditRowHandle = formEditRowHandle;
    this.formNewRowFL = formNewRowFL;
    this.formNewRowTV = formNewRowTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout rather than the parent. When
    // attaching is asked for, it is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.form_element_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout runs before any lookup, so a root of another type fails with
   * ClassCastException before missing children are checked.
   */
  @NonNull
  public static FormElementNewRowBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is set before every lookup, so a break leaves it on the missing child. If the FrameLayout
    // is absent, the first two checks pass and the message names formNewRowFL.
    missingId: {
      id = R.id.formAddNewRowIB;
      MaterialButton formAddNewRowIB = ViewBindings.findChildViewById(rootView, id);
      if (formAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      View formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formNewRowFL;
      FrameLayout formNewRowFL = ViewBindings.findChildViewById(rootView, id);
      if (formNewRowFL == null) {
        break missingId;
      }

      id = R.id.formNewRowTV;
      TextView formNewRowTV = ViewBindings.findChildViewById(rootView, id);
      if (formNewRowTV == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as container, so both fields refer to
      // one view.
      return new FormElementNewRowBinding((ConstraintLayout) rootView, container, formAddNewRowIB,
          formEditRowHandle, formNewRowFL, formNewRowTV);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
