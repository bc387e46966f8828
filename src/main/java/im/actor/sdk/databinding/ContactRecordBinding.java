/*
 * Binds the contact_record layout, a LinearLayout row with a divider, an icon, a title and a
 * value. Both inflate overloads route into bind, and bind resolves the four children by id in
 * declaration order. A missing child aborts with a NullPointerException naming it, so every field
 * of a returned binding is non-null. The binding holds final references to one tree, and getRoot
 * returns that tree's root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ContactRecordBinding implements ViewBinding {
  /**
   * The row root returned by getRoot; bind's cast means the layout must keep a LinearLayout at the
   * top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerView divider;

  /**
   * Declared as a plain ImageView, so any ImageView subclass in the layout fits this field.
   */
  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView title;

  /**
   * Text view paired with title in the same row; both are required by bind.
   */
  @NonNull
  public final TextView value;

  private ContactRecordBinding(@NonNull LinearLayout rootView, @NonNull DividerView divider,
      @NonNull ImageView recordIcon, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.recordIcon = recordIcon;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row; for rows placed in a container, the parent-taking overload gives
   * correct layout params.
   */
  @NonNull
  public static ContactRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the row root; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.contact_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRecordBinding bind(@NonNull View rootView) {
    // The id most recently looked up; after a break it is the one missing.
    int id;
    missingId: {
      // Checks run divider, icon, title, value, and stop at the first null. For example, an absent
      // title leaves id as R.id.title and value is never looked up.
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after every lookup found its view, so all four constructor arguments are
      // non-null.
      return new ContactRecordBinding((LinearLayout) rootView, divider, recordIcon, title, value);
    }
    // Looks up the resource name only on failure, for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
