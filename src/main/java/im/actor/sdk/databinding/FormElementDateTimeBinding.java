/*
 * Binds the views of the form_element_date_time layout to typed, non-null fields, so callers can
 * skip repeated findViewById lookups. Both inflate overloads create the view tree and hand its
 * root to bind. bind looks up the nine child views in a fixed order and either passes them all to
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 * Every field is final, so a binding keeps the views it found at bind time and never queries the
 * tree again.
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
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class FormElementDateTimeBinding implements ViewBinding {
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
   * ValueItem is a project view type, so it is found and cast like the stock widgets, and the
   * layout must declare this id with that class.
   */
  @NonNull
  public final ValueItem formElementValue;

  private FormElementDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull MaterialButton formElementEditBT, @NonNull AppCompatTextView formElementErrorTV,
      @NonNull AppCompatTextView formElementHint, @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull ValueItem formElementValue) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's XML layout attributes into
   * LayoutParams, so use the three-argument form when the target container is known.
   */
  @NonNull
  public static FormElementDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated root rather than the
    // parent, and bind then receives the layout's own root; the parent only supplies LayoutParams
    // here.
    View root = inflater.inflate(R.layout.form_element_date_time, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementDateTimeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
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

      // The cast assumes the layout root is a ConstraintLayout, so binding any other view that
      // happens to contain these ids fails here with ClassCastException.
      return new FormElementDateTimeBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditBT, formElementErrorTV, formElementHint,
          formElementReq, formElementSelectItemCB, formElementTitle, formElementValue);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if only the
    // hint view is absent, the first four lookups succeed, id is left at R.id.formElementHint, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
