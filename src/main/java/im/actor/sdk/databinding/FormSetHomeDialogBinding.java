/*
 * Binds the form_set_home_dialog layout, a LinearLayout root holding one AppCompatSpinner. inflate
 * creates the view without attaching, optionally adds it to root, and calls bind. bind returns the
 * instance or throws NullPointerException naming formDialogHomePageSP if the spinner is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormSetHomeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference; it is non-null in every instance, since bind throws before
   * construction when the spinner is missing.
   */
  @NonNull
  public final AppCompatSpinner formDialogHomePageSP;

  private FormSetHomeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner formDialogHomePageSP) {
    this.rootView = rootView;
    this.formDialogHomePageSP = formDialogHomePageSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSetHomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSetHomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root without attaching lets the inflater build LayoutParams for that parent while
    // still returning the new view itself for bind.
    View view = inflater.inflate(R.layout.form_set_home_dialog, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormSetHomeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.formDialogHomePageSP;
      AppCompatSpinner formDialogHomePageSP = ViewBindings.findChildViewById(rootView, id);
      if (formDialogHomePageSP == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException.
      return new FormSetHomeDialogBinding((LinearLayout) rootView, formDialogHomePageSP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
