/*
 * Binds the form_element_edit_short layout to four typed fields: a title text field, a type
 * spinner, and save and cancel buttons under a LinearLayout root. Both inflate overloads hand the
 * inflated root to bind. bind resolves the four ids in order and builds the binding only if all
 * are present; otherwise it throws a NullPointerException naming the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * Only bind creates instances, because the constructor is private.
 */
public final class FormElementEditShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button formNewElementCancelBT;

  @NonNull
  public final Button formNewElementSaveBT;

  @NonNull
  public final TextInputEditText formNewElementTitleET;

  @NonNull
  public final AppCompatSpinner formNewElementTypeSP;

  private FormElementEditShortBinding(@NonNull LinearLayout rootView,
      @NonNull Button formNewElementCancelBT, @NonNull Button formNewElementSaveBT,
      @NonNull TextInputEditText formNewElementTitleET,
      @NonNull AppCompatSpinner formNewElementTypeSP) {
    this.rootView = rootView;
    this.formNewElementCancelBT = formNewElementCancelBT;
    this.formNewElementSaveBT = formNewElementSaveBT;
    this.formNewElementTitleET = formNewElementTitleET;
    this.formNewElementTypeSP = formNewElementTypeSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementEditShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementEditShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.form_element_edit_short, parent, false);
    // A null parent with attachToParent set to true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementEditShortBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Order matters for the report. If only the title field is absent, cancel and save are found
      // first, id stays R.id.formNewElementTitleET, and the spinner is never looked up.
      id = R.id.formNewElementCancelBT;
      Button formNewElementCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (formNewElementCancelBT == null) {
        break missingId;
      }

      id = R.id.formNewElementSaveBT;
      Button formNewElementSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (formNewElementSaveBT == null) {
        break missingId;
      }

      id = R.id.formNewElementTitleET;
      TextInputEditText formNewElementTitleET = ViewBindings.findChildViewById(rootView, id);
      if (formNewElementTitleET == null) {
        break missingId;
      }

      id = R.id.formNewElementTypeSP;
      AppCompatSpinner formNewElementTypeSP = ViewBindings.findChildViewById(rootView, id);
      if (formNewElementTypeSP == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException after all
      // the lookups have passed.
      return new FormElementEditShortBinding((LinearLayout) rootView, formNewElementCancelBT,
          formNewElementSaveBT, formNewElementTitleET, formNewElementTypeSP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
