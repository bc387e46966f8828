/*
 * Gives typed access to the views of the form_element_file layout, so callers can reach each child
 * without looking it up again. Both inflate overloads build the view tree and pass the new root to
 * bind. bind finds each required child by id and throws on the first one that is absent; otherwise
 * it hands them all to the private constructor. The resulting object keeps the ConstraintLayout
 * root, which getRoot returns, and exposes every child as a public final field that is set once
 * and is never null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Instances can only come from bind, because the constructor is private; both inflate overloads
 * end by calling bind.
 */
public final class FormElementFileBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatImageView formElementAdd;

  @NonNull
  public final MaterialButton formElementEditBT;

  @NonNull
  public final AppCompatTextView formElementErrorTV;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatTextView formElementLimitationHint;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * This list is found and stored like the other children, but no adapter or layout manager is set
   * here; the caller has to attach them before it shows anything.
   */
  @NonNull
  public final RecyclerView formElementValueRV;

  /**
   * Only stores the references. bind is the sole caller and has already checked every child for
   * null before calling it.
   */
  private FormElementFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull MaterialButton formElementEditBT, @NonNull AppCompatTextView formElementErrorTV,
      @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementLimitationHint, @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB, @NonNull AppCompatTextView formElementTitle,
      @NonNull RecyclerView formElementValueRV) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementLimitationHint = formElementLimitationHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValueRV = formElementValueRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach, so the parent is
    // used only to create layout params. If true were passed, inflate would return the parent
    // instead of the inflated layout, and bind would search the wrong view.
    View root = inflater.inflate(im.actor.sdk.R.layout.form_element_file, parent, false);
    // Attaching is a separate step so that root still refers to the inflated layout. When
    // attachToParent is true, the caller must supply a parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementFileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed. For
    // example, if formElementHint is absent, the break happens with id equal to
    // R.id.formElementHint, and the exception names that view. The checks run in a fixed order, so
    // only the first missing child is reported.
    missingId: {
      id = im.actor.sdk.R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementAdd;
      AppCompatImageView formElementAdd = ViewBindings.findChildViewById(rootView, id);
      if (formElementAdd == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementEditBT;
      MaterialButton formElementEditBT = ViewBindings.findChildViewById(rootView, id);
      if (formElementEditBT == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementErrorTV;
      AppCompatTextView formElementErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementErrorTV == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementHint;
      AppCompatTextView formElementHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementHint == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementLimitationHint;
      AppCompatTextView formElementLimitationHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementLimitationHint == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementReq;
      AppCompatTextView formElementReq = ViewBindings.findChildViewById(rootView, id);
      if (formElementReq == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementSelectItemCB;
      MaterialCheckBox formElementSelectItemCB = ViewBindings.findChildViewById(rootView, id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementTitle;
      AppCompatTextView formElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitle == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementValueRV;
      RecyclerView formElementValueRV = ViewBindings.findChildViewById(rootView, id);
      if (formElementValueRV == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the view
      // passed to bind is not a ConstraintLayout.
      return new FormElementFileBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditBT, formElementErrorTV, formElementHint,
          formElementLimitationHint, formElementReq, formElementSelectItemCB, formElementTitle,
          formElementValueRV);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
