/*
 * Gives typed access to the attach_adapter_contact_item layout: a LinearLayout root holding two
 * image views and two text views. inflate creates the item and delegates to bind, which finds the
 * four children by id in a fixed order. bind either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The fields are final and set only by
 * the private constructor.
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

import im.actor.sdk.R;

/**
 * Holds the root plus one final reference per required child, so callers use the fields instead of
 * repeated findViewById calls.
 */
public final class AttachAdapterContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachAdapterContactDeleteIV;

  @NonNull
  public final AppCompatImageView attachContactAvatar;

  @NonNull
  public final AppCompatTextView attachContactName;

  @NonNull
  public final AppCompatTextView attachContactNumber;

  /**
   * Called only from bind once all four views are found, so no field is ever null.
   */
  private AttachAdapterContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachAdapterContactDeleteIV,
      @NonNull AppCompatImageView attachContactAvatar,
      @NonNull AppCompatTextView attachContactName,
      @NonNull AppCompatTextView attachContactNumber) {
    this.rootView = rootView;
    this.attachAdapterContactDeleteIV = attachAdapterContactDeleteIV;
    this.attachContactAvatar = attachContactAvatar;
    this.attachContactName = attachContactName;
    this.attachContactNumber = attachContactNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static AttachAdapterContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the item's own LinearLayout rather than the
    // parent; attaching, when asked, happens through addView.
    View root = inflater.inflate(R.layout.attach_adapter_contact_item, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterContactItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order of checks is delete icon, avatar, name, number; a layout missing both name and number
    // reports only the name's id.
    missingId: {
      id = R.id.attachAdapterContactDeleteIV;
      AppCompatImageView attachAdapterContactDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (attachAdapterContactDeleteIV == null) {
        break missingId;
      }

      // The remaining lookups use underscore resource ids while the fields are camelCase, so the
      // view found depends on the R.id value, not on the field name.
      id = R.id.attach_contact_avatar;
      AppCompatImageView attachContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attachContactAvatar == null) {
        break missingId;
      }

      id = R.id.attach_contact_name;
      AppCompatTextView attachContactName = ViewBindings.findChildViewById(rootView, id);
      if (attachContactName == null) {
        break missingId;
      }

      id = R.id.attach_contact_number;
      AppCompatTextView attachContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (attachContactNumber == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's root has another
      // type.
      return new AttachAdapterContactItemBinding((LinearLayout) rootView,
          attachAdapterContactDeleteIV, attachContactAvatar, attachContactName, attachContactNumber);
    }
    // The id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
