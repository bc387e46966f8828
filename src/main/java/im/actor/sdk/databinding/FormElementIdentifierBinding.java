/*
 * Gives typed access to the form_element_identifier layout: seven required children, including the
 * row handle, edit button, error, hint, id and title text views and the select checkbox, under a
 * LinearLayout root. The inflate overloads create the tree, and bind then checks each child by id
 * in a fixed order. bind throws NullPointerException naming the first child it cannot find;
 * otherwise it builds a binding whose public final fields are all non-null. Callers read and
 * update the fields directly and add getRoot to their own hierarchy.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class FormElementIdentifierBinding implements ViewBinding {
  /**
   * The root is kept private; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final MaterialButton formElementEditBT;

  @NonNull
  public final AppCompatTextView formElementErrorTV;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatTextView formElementIdTV;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * Only assigns fields. bind, the only caller, guarantees that none of the arguments is null.
   */
  private FormElementIdentifierBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull MaterialButton formElementEditBT,
      @NonNull AppCompatTextView formElementErrorTV, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementIdTV,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementIdTV = formElementIdTV;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementIdentifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach the root and give it layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementIdentifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout rather than the parent. The
    // parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.form_element_identifier, parent, false);
    // Attaching happens after inflation. This path needs a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementIdentifierBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id on the child that was
    // missing. For example, if formElementIdTV is absent, the checks for the handle, edit button,
    // error and hint pass first, and the exception then names formElementIdTV.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementEditBT;
      MaterialButton formElementEditBT = ViewBindings.findChildViewById(rootView, id);
      if (formElementEditBT == null) {
        break missingId;
      }

      id = R.id.formElementErrorTV;
      AppCompatTextView formElementErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementErrorTV == null) {
        break missingId;
      }

      id = R.id.formElementHint;
      AppCompatTextView formElementHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementHint == null) {
        break missingId;
      }

      id = R.id.formElementIdTV;
      AppCompatTextView formElementIdTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementIdTV == null) {
        break missingId;
      }

      id = R.id.formElementSelectItemCB;
      MaterialCheckBox formElementSelectItemCB = ViewBindings.findChildViewById(rootView, id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = R.id.formElementTitle;
      AppCompatTextView formElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new FormElementIdentifierBinding((LinearLayout) rootView, formEditRowHandle,
          formElementEditBT, formElementErrorTV, formElementHint, formElementIdTV,
          formElementSelectItemCB, formElementTitle);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
