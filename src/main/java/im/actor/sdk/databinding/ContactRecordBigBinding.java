/*
 * Binds the contact_record_big layout, a LinearLayout row with a divider, an icon and a value text
 * view. inflate creates the row and passes it to bind, or callers bind an existing root directly.
 * Each child is required, and the first absent id is reported in a NullPointerException. Unlike
 * ContactRecordBinding, this row has no title view and types its icon as AppCompatImageView.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ContactRecordBigBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's DividerView; the layout must use that class for this id.
   */
  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView recordIcon;

  @NonNull
  public final TextView value;

  private ContactRecordBigBinding(@NonNull LinearLayout rootView, @NonNull DividerView divider,
      @NonNull AppCompatImageView recordIcon, @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.recordIcon = recordIcon;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent, so no container shapes the root's layout params, and nothing is attached.
   */
  @NonNull
  public static ContactRecordBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRecordBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the row's own root; addView below then attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_record_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRecordBigBinding bind(@NonNull View rootView) {
    // Remembers the id under lookup so a break reports the right one.
    int id;
    missingId: {
      // Divider is checked first, then icon, then value; if the divider and value are both
      // missing, only the divider's id is reported.
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      AppCompatImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // All three children are non-null here, which the NonNull field contract depends on.
      return new ContactRecordBigBinding((LinearLayout) rootView, divider, recordIcon, value);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
