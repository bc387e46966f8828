/*
 * Gives typed access to the four required children of the form_element_header layout: row handle,
 * edit button, select checkbox and title. inflate builds the tree and delegates to bind. bind
 * throws on the first child it cannot find and otherwise builds the object. getRoot returns the
 * LinearLayout root so the caller can place it in a hierarchy.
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

public final class FormElementHeaderBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final MaterialButton formElementEditBT;

  @NonNull
  public final MaterialCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  private FormElementHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull MaterialButton formElementEditBT,
      @NonNull MaterialCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditBT = formElementEditBT;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout itself rather than the parent.
    // Attaching is done separately with addView below, and that requires a non-null parent.
    View root = inflater.inflate(im.actor.sdk.R.layout.form_element_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so after a break it holds the id of the missing child. If only
    // the title is absent, the first three lookups pass and the message ends in
    // id/formElementTitle.
    missingId: {
      id = im.actor.sdk.R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementEditBT;
      MaterialButton formElementEditBT = ViewBindings.findChildViewById(rootView, id);
      if (formElementEditBT == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementSelectItemCB;
      MaterialCheckBox formElementSelectItemCB = ViewBindings.findChildViewById(rootView, id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = im.actor.sdk.R.id.formElementTitle;
      AppCompatTextView formElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a LinearLayout.
      return new FormElementHeaderBinding((LinearLayout) rootView, formEditRowHandle,
          formElementEditBT, formElementSelectItemCB, formElementTitle);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
