/*
 * Holds typed references to a LinearLayout root and its three child views: a hint text, a
 * TextInputEditText and its TextInputLayout container. The inflate overloads build the tree and
 * pass it to bind, which resolves the three ids in order. If any is missing, bind throws and names
 * that id; otherwise it wraps the views through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class DialogWithEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dialogHintTV;

  @NonNull
  public final TextInputEditText dialogTitle;

  @NonNull
  public final TextInputLayout dialogTitleContainer;

  private DialogWithEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dialogHintTV, @NonNull TextInputEditText dialogTitle,
      @NonNull TextInputLayout dialogTitleContainer) {
    this.rootView = rootView;
    this.dialogHintTV = dialogHintTV;
    this.dialogTitle = dialogTitle;
    this.dialogTitleContainer = dialogTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so bind always receives the
    // inflated LinearLayout and not the parent; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_with_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEditTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id holding the missing id; getting past the block
    // therefore always means failure.
    missingId: {
      id = R.id.dialogHintTV;
      AppCompatTextView dialogHintTV = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTV == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextInputEditText dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleContainer;
      TextInputLayout dialogTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three children are found, so a root of
      // another type raises a ClassCastException rather than the missing-view error.
      return new DialogWithEditTextBinding((LinearLayout) rootView, dialogHintTV, dialogTitle,
          dialogTitleContainer);
    }
    // Resolves the failing id to a readable resource name, such as package:id/dialogTitle, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
