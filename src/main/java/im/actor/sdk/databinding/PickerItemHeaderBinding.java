/*
 * Wraps the picker_item_header layout, a LinearLayout holding one title text view, in a holder
 * that exposes that text view as a field. Both inflate overloads end in bind, which needs only one
 * lookup and so throws directly instead of using a labeled block.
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

public final class PickerItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView pickerHeaderTitleTV;

  private PickerItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView pickerHeaderTitleTV) {
    this.rootView = rootView;
    this.pickerHeaderTitleTV = pickerHeaderTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here. Attaching happens on the next
    // lines, so the returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.picker_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.pickerHeaderTitleTV;
    AppCompatTextView pickerHeaderTitleTV = ViewBindings.findChildViewById(rootView, id);
    if (pickerHeaderTitleTV == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast to LinearLayout means bind must receive the layout's own root, not a view that
    // wraps it.
    return new PickerItemHeaderBinding((LinearLayout) rootView, pickerHeaderTitleTV);
  }
}
