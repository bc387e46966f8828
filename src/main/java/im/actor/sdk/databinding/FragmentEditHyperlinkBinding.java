/*
 * Binds the fragment_edit_hyperlink layout, whose LinearLayout root holds a Button and two
 * Material TextInputEditText fields. Both inflate overloads inflate the layout and route its root
 * through bind. bind resolves btn_ok, et_address and et_display_text in that order and throws a
 * NullPointerException naming the first absent ID. The Java fields carry camel-case forms of the
 * snake-case layout IDs, so btn_ok is stored as btnOk.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FragmentEditHyperlinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etDisplayText;

  private FragmentEditHyperlinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etDisplayText) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAddress = etAddress;
    this.etDisplayText = etDisplayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditHyperlinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditHyperlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater fit the root's layout parameters to it, while attaching is
    // deferred to the next step; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_edit_hyperlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditHyperlinkBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // If both text fields were missing, the error would name et_address, because it is checked
      // before et_display_text.
      id = R.id.et_address;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_display_text;
      TextInputEditText etDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayText == null) {
        break missingId;
      }

      return new FragmentEditHyperlinkBinding((LinearLayout) rootView, btnOk, etAddress,
          etDisplayText);
    }
    // For a missing et_display_text, getResourceName yields a package:id/et_display_text string,
    // which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
