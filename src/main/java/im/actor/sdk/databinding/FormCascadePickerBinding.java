/*
 * Binds form_cascade_picker, a LinearLayout root that must contain a second LinearLayout,
 * formCascadeLL. The inflate overloads build the tree and pass it to bind. bind looks up
 * formCascadeLL, throws a NullPointerException naming the id when it is absent, and otherwise
 * returns a binding holding both layouts.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_cascade_picker: one row per cascade level in formCascadeLL.
 */
public final class FormCascadePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formCascadeLL;

  private FormCascadePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formCascadeLL) {
    this.rootView = rootView;
    this.formCascadeLL = formCascadeLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCascadePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without attaching. Attaching happens only
    // through addView when asked.
    View root = inflater.inflate(R.layout.form_cascade_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCascadePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. On failure, id keeps this value, so the message below names
      // formCascadeLL.
      id = R.id.formCascadeLL;
      LinearLayout formCascadeLL = ViewBindings.findChildViewById(rootView, id);
      if (formCascadeLL == null) {
        break missingId;
      }

      // Casting the root after the lookup means a missing formCascadeLL is reported before a wrong
      // root type throws ClassCastException.
      return new FormCascadePickerBinding((LinearLayout) rootView, formCascadeLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
