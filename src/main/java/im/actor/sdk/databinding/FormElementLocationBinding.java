/*
 * Gives typed access to the form_element_location layout: a LinearLayout root holding a card that
 * contains a Fresco SimpleDraweeView, add and remove image buttons, and the usual row handle, edit
 * button, checkbox and text views. The inflate overloads build the tree and hand its root to bind.
 * bind checks all eleven children by id in a fixed order, starting with addBtn. It throws naming
 * the first one that is absent, or else builds a binding whose public fields are set once and
 * never null.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

/**
 * Objects are created only through bind, because the constructor is private.
 */
public final class FormElementLocationBinding implements ViewBinding {
  /**
   * The root is private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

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

  @NonNull
  public final MaterialCardView formLocationContainerCV;

  /**
   * A Fresco drawee view. Fresco must be initialised by the app before this layout is inflated, or
   * inflating the layout fails.
   */
  @NonNull
  public final SimpleDraweeView formLocationSDV;

  @NonNull
  public final AppCompatImageView removeBtn;

  /**
   * Stores the eleven references unchanged. bind has already rejected every null before calling
   * this.
   */
  private FormElementLocationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull AppCompatImageView formEditRowHandle,
      @NonNull MaterialButton formElementEditBT, @NonNull AppCompatTextView formElementErrorTV,
      @NonNull AppCompatTextView formElementHint, @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB, @NonNull AppCompatTextView formElementTitle,
      @NonNull MaterialCardView formLocationContainerCV, @NonNull SimpleDraweeView formLocationSDV,
      @NonNull AppCompatImageView removeBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formLocationContainerCV = formLocationContainerCV;
    this.formLocationSDV = formLocationSDV;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the inflated layout itself. Passing true would
    // return the parent, and bind would then look for children under the wrong view.
    View root = inflater.inflate(R.layout.form_element_location, parent, false);
    // Attaching is a separate step, and it requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is updated before each lookup, so on break it holds the id that was missing. For example,
    // if addBtn is present but formLocationSDV is not, nine lookups pass, the tenth breaks, and
    // the message names formLocationSDV. Only that first missing view is reported, even if later
    // ones are absent too.
    missingId: {
      id = R.id.addBtn;
      AppCompatImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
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

      id = R.id.formLocationContainerCV;
      MaterialCardView formLocationContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (formLocationContainerCV == null) {
        break missingId;
      }

      id = R.id.formLocationSDV;
      SimpleDraweeView formLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (formLocationSDV == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      AppCompatImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException unless
      // the root given to bind is a LinearLayout.
      return new FormElementLocationBinding((LinearLayout) rootView, addBtn, formEditRowHandle,
          formElementEditBT, formElementErrorTV, formElementHint, formElementReq,
          formElementSelectItemCB, formElementTitle, formLocationContainerCV, formLocationSDV,
          removeBtn);
    }
    // getResourceName gives the full name of the failing id, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
