/*
 * Binds the form_builder_adapter_item layout: a LinearLayout root holding an image, two text views
 * and a MaterialCheckBox, all of them required. The inflate overloads create the view tree and
 * hand it to bind. bind looks up the four children in a fixed order and either builds the binding
 * or throws for the first id it cannot find.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import im.actor.sdk.R;

/**
 * Binding for form_builder_adapter_item: a field of the designer's list (the root is the drag handle "container").
 */
public final class FormBuilderAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final MaterialCheckBox formBuilderItemCB;

  private FormBuilderAdapterItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull AppCompatTextView description, @NonNull MaterialCheckBox formBuilderItemCB) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.formBuilderItemCB = formBuilderItemCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBuilderAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBuilderAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_builder_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBuilderAdapterItemBinding bind(@NonNull View rootView) {
    // id always holds the id last tried, so when a lookup breaks out of the labeled block, the
    // code after the block can name exactly that missing view.
    int id;
    missingId: {
      // Lookups run icon, title, description, check box. For example, if both title and the check
      // box are missing, only title is reported, because the block ends at the first null.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.formBuilderItemCB;
      MaterialCheckBox formBuilderItemCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderItemCB == null) {
        break missingId;
      }

      return new FormBuilderAdapterItemBinding((LinearLayout) rootView, icon, title, description, formBuilderItemCB);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
