/*
 * Binds the five required children of the form_element_photo_help layout, whose root is a
 * LinearLayout. Inflating goes through bind, which resolves the ids in order and calls the private
 * constructor only when all are found. So every field is non-null once a binding exists.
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
import im.actor.sdk.controllers.media.view.MediaViewFlexible;

public final class FormElementPhotoHelpBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a root of any other class fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final MaterialButton formElementEditBT;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  /**
   * Typed as MediaViewFlexible. The lookup in bind casts to this class, so a different widget
   * under formFileViewPhotoRootMV throws ClassCastException.
   */
  @NonNull
  public final MediaViewFlexible formFileViewPhotoRootMV;

  private FormElementPhotoHelpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull MaterialButton formElementEditBT,
      @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull MediaViewFlexible formFileViewPhotoRootMV) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditBT = formElementEditBT;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formFileViewPhotoRootMV = formFileViewPhotoRootMV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementPhotoHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementPhotoHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent only supplies LayoutParams. The addView call
    // below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.form_element_photo_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementPhotoHelpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception naming its id.
    int id;
    // Breaking out of this block skips the return and lands on the error path, with id set to the
    // lookup that failed.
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

      id = R.id.formFileViewPhotoRootMV;
      MediaViewFlexible formFileViewPhotoRootMV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoRootMV == null) {
        break missingId;
      }

      // Only reached after all five lookups return views.
      return new FormElementPhotoHelpBinding((LinearLayout) rootView, formEditRowHandle,
          formElementEditBT, formElementReq, formElementSelectItemCB, formFileViewPhotoRootMV);
    }
    // For example, if every view but formFileViewPhotoRootMV is present, id is
    // R.id.formFileViewPhotoRootMV and the message ends with id/formFileViewPhotoRootMV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
