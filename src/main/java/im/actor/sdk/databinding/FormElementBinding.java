/*
 * Binds the form_element layout's views to typed fields, so callers reach each child without doing
 * their own lookups. Callers either go through inflate, which builds the view tree and hands it to
 * bind, or call bind directly on a tree that is already inflated. bind finds thirteen children by
 * id in a fixed order and stops at the first one it cannot find, so every constructed binding
 * holds all of its views. The root must be a ConstraintLayout, and getRoot returns it so it can be
 * added to a parent or set as content.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every view field is
 * final and is set once there.
 */
public final class FormElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is filled from R.id._divider, so its name does not match the id it comes from.
   */
  @NonNull
  public final View Divider;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  /**
   * formElementAutoTitle and formElementTitle are both TextInputLayouts, and bind requires each of
   * them to be present.
   */
  @NonNull
  public final TextInputLayout formElementAutoTitle;

  @NonNull
  public final MaterialButton formElementEditBT;

  @NonNull
  public final AppCompatTextView formElementErrorTV;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatImageView formElementPasswordToggle;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final TextInputLayout formElementTitle;

  /**
   * formElementValue and formElementValueAutoACT are both required, so the layout must hold a
   * TextInputEditText and an AutoCompleteTextView under their ids.
   */
  @NonNull
  public final TextInputEditText formElementValue;

  @NonNull
  public final AutoCompleteTextView formElementValueAutoACT;

  @NonNull
  public final FrameLayout formElementValueContainerFL;

  /**
   * Only stores the views and checks nothing itself, so bind must have found every one before
   * calling it.
   */
  private FormElementBinding(@NonNull ConstraintLayout rootView, @NonNull View Divider,
                             @NonNull AppCompatImageView formEditRowHandle,
                             @NonNull TextInputLayout formElementAutoTitle,
                             @NonNull MaterialButton formElementEditBT,
                             @NonNull AppCompatTextView formElementErrorTV,
                             @NonNull AppCompatTextView formElementHint,
                             @NonNull AppCompatImageView formElementPasswordToggle,
                             @NonNull AppCompatTextView formElementReq,
                             @NonNull MaterialCheckBox formElementSelectItemCB,
                             @NonNull TextInputLayout formElementTitle,
                             @NonNull TextInputEditText formElementValue,
                             @NonNull AutoCompleteTextView formElementValueAutoACT,
                             @NonNull FrameLayout formElementValueContainerFL) {
    this.rootView = rootView;
    this.Divider = Divider;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAutoTitle = formElementAutoTitle;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementPasswordToggle = formElementPasswordToggle;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValue = formElementValue;
    this.formElementValueAutoACT = formElementValueAutoACT;
    this.formElementValueContainerFL = formElementValueContainerFL;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed narrower than ViewBinding's View,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached. As LayoutInflater does with a null root, the root's
   * layout_ attributes get no LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static FormElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build LayoutParams from the root's layout_
    // attributes. Passing false stops the inflater from attaching, so the returned view is the
    // layout root and not the parent; addView below attaches it instead.
    View root = inflater.inflate(R.layout.form_element, parent, false);
    // When this flag is true, parent must be non-null, or addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in field order. If a view has a matching id but a different
   * class, the assignment fails with a ClassCastException, because findChildViewById returns
   * whatever type the receiving variable asks for.
   */
  @NonNull
  public static FormElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup jumps to one shared error path while id still holds the failing value.
    // For example, if formElementHint and formElementReq are both absent, the checks stop at
    // formElementHint and only that id is reported.
    missingId: {
      id = R.id._divider;
      View Divider = ViewBindings.findChildViewById(rootView, id);
      if (Divider == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementAutoTitle;
      TextInputLayout formElementAutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementAutoTitle == null) {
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

      id = R.id.formElementPasswordToggle;
      AppCompatImageView formElementPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (formElementPasswordToggle == null) {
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
      TextInputLayout formElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitle == null) {
        break missingId;
      }

      id = R.id.formElementValue;
      TextInputEditText formElementValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementValue == null) {
        break missingId;
      }

      id = R.id.formElementValueAutoACT;
      AutoCompleteTextView formElementValueAutoACT = ViewBindings.findChildViewById(rootView, id);
      if (formElementValueAutoACT == null) {
        break missingId;
      }

      id = R.id.formElementValueContainerFL;
      FrameLayout formElementValueContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (formElementValueContainerFL == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws a ClassCastException if
      // rootView is not a ConstraintLayout, and because it comes after the lookups, a missing
      // child is reported before a wrong root type.
      return new FormElementBinding((ConstraintLayout) rootView, Divider, formEditRowHandle,
          formElementAutoTitle, formElementEditBT, formElementErrorTV, formElementHint,
          formElementPasswordToggle, formElementReq, formElementSelectItemCB, formElementTitle,
          formElementValue, formElementValueAutoACT, formElementValueContainerFL);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails right here with the view named, rather than leaving a null field to break later
    // at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
