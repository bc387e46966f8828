/*
 * Binds the form_element_computation layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to seven typed view fields. inflate creates the tree and delegates to bind,
 * which looks up each id in a fixed order and throws a NullPointerException naming the first id
 * not found. Unlike the other form element bindings here, it has no formElementReq field, and its
 * value is shown in the AppCompatTextView formElementComputationValue.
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

/**
 * Only bind creates instances, through the private constructor, and each view field is final.
 */
public final class FormElementComputationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatTextView formElementComputationValue;

  @NonNull
  public final MaterialButton formElementEditBT;

  @NonNull
  public final AppCompatTextView formElementErrorTV;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * Just stores the views; bind has already checked that none is null.
   */
  private FormElementComputationBinding(@NonNull LinearLayout rootView,
                                        @NonNull AppCompatImageView formEditRowHandle,
                                        @NonNull AppCompatTextView formElementComputationValue,
                                        @NonNull MaterialButton formElementEditBT,
                                        @NonNull AppCompatTextView formElementErrorTV,
                                        @NonNull AppCompatTextView formElementHint,
                                        @NonNull MaterialCheckBox formElementSelectItemCB,
                                        @NonNull AppCompatTextView formElementTitle) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementComputationValue = formElementComputationValue;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
  }

  /**
   * The LinearLayout return type narrows ViewBinding's View, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so nothing is attached and the root's layout_
   * attributes produce no LayoutParams yet.
   */
  @NonNull
  public static FormElementComputationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementComputationBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // False keeps the inflater from attaching, so the returned view is the layout root; parent
    // only provides LayoutParams.
    View root = inflater.inflate(R.layout.form_element_computation, parent, false);
    // Attaching with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementComputationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seven lookups follow field order, and the first missing one decides the id reported. For
    // example, with formElementHint and formElementTitle both absent, formElementHint is named.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementComputationValue;
      AppCompatTextView formElementComputationValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementComputationValue == null) {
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

      // Reached only after every lookup succeeds. A root that is not a LinearLayout throws a
      // ClassCastException here, after any missing child would already have been reported.
      return new FormElementComputationBinding((LinearLayout) rootView, formEditRowHandle,
          formElementComputationValue, formElementEditBT, formElementErrorTV, formElementHint,
          formElementSelectItemCB, formElementTitle);
    }
    // Gives the readable package:type/entry form of the failing id; an unknown id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The view is named at bind time, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
