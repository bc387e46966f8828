/*
 * Binds form_cascade_item, a LinearLayout root whose single required child is the text view
 * formCascadeValueTV. Both inflate overloads end in bind, which finds that text view or throws a
 * NullPointerException naming its id, and only then wraps the two views in a binding.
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

import im.actor.sdk.R;

/**
 * Binding for form_cascade_item: the chosen item (or the level name) of one cascade level.
 */
public final class FormCascadeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formCascadeValueTV;

  private FormCascadeItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView formCascadeValueTV) {
    this.rootView = rootView;
    this.formCascadeValueTV = formCascadeValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCascadeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_cascade_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCascadeItemBinding bind(@NonNull View rootView) {
    // The labeled block holds one lookup, so a break can only mean formCascadeValueTV is missing,
    // and id still holds its value.
    int id;
    missingId: {
      id = R.id.formCascadeValueTV;
      AppCompatTextView formCascadeValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formCascadeValueTV == null) {
        break missingId;
      }

      return new FormCascadeItemBinding((LinearLayout) rootView, formCascadeValueTV);
    }
    // Runs only after the break. The int id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
