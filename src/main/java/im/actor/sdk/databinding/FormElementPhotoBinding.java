/*
 * Gives direct, typed access to the child views of the form_element_photo layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds ten required children by id
 * and hands them, with the root, to the private constructor. Each public field is final and set
 * only there, so a binding either has every view or is never created.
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

import im.actor.sdk.R;

public final class FormElementPhotoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type matches the cast in bind, so a layout with another root
   * class fails there with a ClassCastException.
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

  @NonNull
  public final RecyclerView formElementValueRV;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private FormElementPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull MaterialButton formElementEditBT, @NonNull AppCompatTextView formElementErrorTV,
      @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementLimitationHint,
      @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formElementValueRV) {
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
  public static FormElementPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build LayoutParams for the root, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater creates LayoutParams of the parent's type.
    // Attaching is left false here and is done below.
    View root = inflater.inflate(R.layout.form_element_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The view is added before bind
      // runs, so a failed lookup leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.formEditRowHandle;
      // The search runs below rootView, not on rootView itself. The result is cast to the declared
      // widget type, so a view of another class under this id throws ClassCastException rather
      // than breaking out.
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

      id = R.id.formElementLimitationHint;
      AppCompatTextView formElementLimitationHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementLimitationHint == null) {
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

      id = R.id.formElementValueRV;
      RecyclerView formElementValueRV = ViewBindings.findChildViewById(rootView, id);
      if (formElementValueRV == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new FormElementPhotoBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditBT, formElementErrorTV, formElementHint,
          formElementLimitationHint, formElementReq, formElementSelectItemCB, formElementTitle,
          formElementValueRV);
    }
    // id still holds the failed lookup. For example, with formEditRowHandle found but
    // formElementAdd absent, id equals R.id.formElementAdd, and getResourceName yields its
    // package:type/entry name ending in id/formElementAdd.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing null was dereferenced; its message carries
    // the missing id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
