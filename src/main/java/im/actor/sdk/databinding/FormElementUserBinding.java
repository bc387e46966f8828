/*
 * Binds the eleven required children of the form_element_user layout, under a ConstraintLayout
 * root, to public final fields. The inflate overloads create the tree and call bind. bind resolves
 * ids one by one in a fixed order, throws on the first absent view, and otherwise builds the
 * binding through the private constructor. A binding therefore never holds a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public final class FormElementUserBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is typed ConstraintLayout because bind casts the root to
   * it, which fails with a ClassCastException for any other root class.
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

  /**
   * A ProgressBar from the framework widgets, unlike the AppCompat and Material types beside it.
   * The lookup casts to ProgressBar, so its subclasses also pass.
   */
  @NonNull
  public final ProgressBar formElementProgress;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * Although named formElementValue, this is a RecyclerView. The picker binding uses the same id
   * for an AppCompatTextView, so code moving between the two must not assume a type.
   */
  @NonNull
  public final RecyclerView formElementValue;

  /**
   * Several parameters share the AppCompatTextView or AppCompatImageView type, so argument order
   * is not checked by the compiler; bind must pass them in this exact order.
   */
  private FormElementUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull MaterialButton formElementEditBT, @NonNull AppCompatTextView formElementErrorTV,
      @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementLimitationHint,
      @NonNull ProgressBar formElementProgress, @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formElementValue) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditBT = formElementEditBT;
    this.formElementErrorTV = formElementErrorTV;
    this.formElementHint = formElementHint;
    this.formElementLimitationHint = formElementLimitationHint;
    this.formElementProgress = formElementProgress;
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

  @NonNull
  public static FormElementUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds getRoot() to a hierarchy, and root layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. parent only shapes the root's LayoutParams, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.form_element_user, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. It runs before bind, so if bind throws, the view stays
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception naming its id.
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

      id = R.id.formElementLimitationHint;
      AppCompatTextView formElementLimitationHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementLimitationHint == null) {
        break missingId;
      }

      // The progress view is checked between the limitation hint and the required marker. So with
      // both formElementProgress and formElementReq absent, the error names formElementProgress.
      id = R.id.formElementProgress;
      ProgressBar formElementProgress = ViewBindings.findChildViewById(rootView, id);
      if (formElementProgress == null) {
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
      RecyclerView formElementValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementValue == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new FormElementUserBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditBT, formElementErrorTV, formElementHint,
          formElementLimitationHint, formElementProgress, formElementReq, formElementSelectItemCB,
          formElementTitle, formElementValue);
    }
    // Example: with every view except formElementValue present, the final check breaks out, id is
    // R.id.formElementValue and the message ends with id/formElementValue.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the missing id's resource name; nothing null was
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
