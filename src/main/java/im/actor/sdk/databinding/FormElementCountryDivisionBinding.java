/*
 * Wraps the form_element_country_division layout, a ConstraintLayout with nine required children,
 * in typed fields. inflate builds the tree from that resource and passes it to bind, which checks
 * each id in a fixed order and throws on the first one missing, so a returned binding never holds
 * null. Its field names, view types and lookup order match FormElementCascadeComboBoxBinding; the
 * two differ only in the layout they inflate and their class name.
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
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.core.modules.form.view.ValueItem;
import im.actor.sdk.R;

/**
 * The private constructor leaves bind as the only way to get an instance; the fields never change
 * afterwards.
 */
public final class FormElementCountryDivisionBinding implements ViewBinding {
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
  public final AppCompatTextView formElementReq;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * The view under R.id.formElementValue must be a ValueItem, or bind fails with a
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ValueItem formElementValue;

  /**
   * Only assigns the views; bind has found each one before calling this.
   */
  private FormElementCountryDivisionBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull AppCompatImageView formEditRowHandle,
                                            @NonNull AppCompatImageView formElementAdd,
                                            @NonNull MaterialButton formElementEditBT,
                                            @NonNull AppCompatTextView formElementErrorTV,
                                            @NonNull AppCompatTextView formElementHint,
                                            @NonNull AppCompatTextView formElementReq,
                                            @NonNull MaterialCheckBox formElementSelectItemCB,
                                            @NonNull AppCompatTextView formElementTitle,
                                            @NonNull ValueItem formElementValue) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValue = formElementValue;
  }

  /**
   * Returns the ConstraintLayout given to bind, typed narrower than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes yield no
   * LayoutParams until it is added to a parent.
   */
  @NonNull
  public static FormElementCountryDivisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementCountryDivisionBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    // Passing false means the inflater returns the layout root itself; the parent, when given,
    // only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.form_element_country_division, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementCountryDivisionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The nine checks run in field order, so the earliest missing view wins. If formElementReq and
    // formElementValue were both absent, only formElementReq would be named.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementAdd;
      AppCompatImageView formElementAdd = ViewBindings.findChildViewById(rootView, id);
      if (formElementAdd == null) {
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

      id = R.id.formElementReq;
      AppCompatTextView formElementReq = ViewBindings.findChildViewById(rootView, id);
      if (formElementReq == null) {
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

      id = R.id.formElementValue;
      ValueItem formElementValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementValue == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new FormElementCountryDivisionBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditBT, formElementErrorTV, formElementHint, formElementReq,
          formElementSelectItemCB, formElementTitle, formElementValue);
    }
    // Converts the int id to its package:type/entry name; an id the resources do not know throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here names the missing view at bind time, instead of leaving a null field to surface
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
