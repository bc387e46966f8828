/*
 * Binds the form_element_video_help layout to one object with a final field per view; its
 * LinearLayout root holds an image handle, a MaterialButton, a text view, a MaterialCheckBox and a
 * MediaViewFlexible. inflate creates the tree and delegates to bind. bind looks the five views up
 * in a fixed order, stops at the first that is absent and reports that one by resource name, so
 * callers either get every field filled or an exception.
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

public final class FormElementVideoHelpBinding implements ViewBinding {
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
   * bind assigns the lookup result to this type, so a view with this ID that is not a
   * MediaViewFlexible causes a ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final MediaViewFlexible formFileViewVideoRootMV;

  private FormElementVideoHelpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull MaterialButton formElementEditBT,
      @NonNull AppCompatTextView formElementReq,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull MediaViewFlexible formFileViewVideoRootMV) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditBT = formElementEditBT;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formFileViewVideoRootMV = formFileViewVideoRootMV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementVideoHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementVideoHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_element_video_help, parent, false);
    // Attaching after inflating with attachToRoot false keeps root as the value handed to bind; a
    // null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementVideoHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formEditRowHandle;
      // findChildViewById searches only the descendants of rootView and returns null when rootView
      // is not a ViewGroup; in that case this first lookup breaks and the error names
      // formEditRowHandle.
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

      id = R.id.formFileViewVideoRootMV;
      MediaViewFlexible formFileViewVideoRootMV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewVideoRootMV == null) {
        break missingId;
      }

      // All five views were found; the cast requires rootView itself to be a LinearLayout.
      return new FormElementVideoHelpBinding((LinearLayout) rootView, formEditRowHandle,
          formElementEditBT, formElementReq, formElementSelectItemCB, formFileViewVideoRootMV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
