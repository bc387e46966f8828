/*
 * Binds the nine required children of the form_element_table layout, rooted in a LinearLayout, to
 * public final fields. Either inflate overload ends in bind. bind finds each id in turn, stops and
 * throws at the first one absent, and otherwise passes every view to the private constructor. The
 * id add_record maps to the field addRecord; the other fields reuse their id names.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class FormElementTableBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so the layout's outermost element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.add_record; the camel-case field name differs from the underscored id.
   */
  @NonNull
  public final AppCompatImageView addRecord;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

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
   * A RecyclerView found under formTableRecordsRV. bind assigns to this type, so another widget
   * class there throws ClassCastException.
   */
  @NonNull
  public final RecyclerView formTableRecordsRV;

  /**
   * Private, so instances exist only after bind has confirmed all nine views, which keeps each
   * field non-null.
   */
  private FormElementTableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addRecord, @NonNull AppCompatImageView formEditRowHandle,
      @NonNull MaterialButton formElementEditBT, @NonNull AppCompatTextView formElementErrorTV,
      @NonNull AppCompatTextView formElementHint, @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle,
      @NonNull RecyclerView formTableRecordsRV) {
    this.rootView = rootView;
    this.addRecord = addRecord;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formTableRecordsRV = formTableRecordsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root LayoutParams from the layout file are dropped and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams for
    // that parent type without adding the view yet.
    View root = inflater.inflate(R.layout.form_element_table, parent, false);
    if (attachToParent) {
      // addView needs a non-null parent. Because it runs before bind, a missing view throws after
      // the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementTableBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception naming its id.
    int id;
    missingId: {
      // add_record is checked first, so it is the id reported when it and later views are all
      // absent.
      id = R.id.add_record;
      AppCompatImageView addRecord = ViewBindings.findChildViewById(rootView, id);
      if (addRecord == null) {
        break missingId;
      }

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

      id = R.id.formTableRecordsRV;
      RecyclerView formTableRecordsRV = ViewBindings.findChildViewById(rootView, id);
      if (formTableRecordsRV == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. Argument order matches the constructor, where
      // several parameters share the AppCompatTextView type.
      return new FormElementTableBinding((LinearLayout) rootView, addRecord, formEditRowHandle,
          formElementEditBT, formElementErrorTV, formElementHint, formElementReq,
          formElementSelectItemCB, formElementTitle, formTableRecordsRV);
    }
    // If only formTableRecordsRV is missing, the last check breaks out with id set to
    // R.id.formTableRecordsRV, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
