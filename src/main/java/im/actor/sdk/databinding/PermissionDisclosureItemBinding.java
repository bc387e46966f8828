/*
 * Provides typed access to the permission_disclosure_item layout: a LinearLayout root with title
 * and description AppCompatTextViews and an expand AppCompatImageView. The inflate overloads
 * inflate the layout and pass it to bind, which can also be called directly with an inflated view.
 * bind finds the three children in order and returns a holder only when all are present, or it
 * throws naming the first missing id.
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

public final class PermissionDisclosureItemBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView permissionDisclosureItemDescriptionTV;

  @NonNull
  public final AppCompatImageView permissionDisclosureItemExpandIV;

  @NonNull
  public final AppCompatTextView permissionDisclosureItemTitleTV;

  private PermissionDisclosureItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView permissionDisclosureItemDescriptionTV,
      @NonNull AppCompatImageView permissionDisclosureItemExpandIV,
      @NonNull AppCompatTextView permissionDisclosureItemTitleTV) {
    // Only bind constructs instances, and only with non-null children.
    this.rootView = rootView;
    this.permissionDisclosureItemDescriptionTV = permissionDisclosureItemDescriptionTV;
    this.permissionDisclosureItemExpandIV = permissionDisclosureItemExpandIV;
    this.permissionDisclosureItemTitleTV = permissionDisclosureItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDisclosureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDisclosureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, whether or not a parent is
    // given. The parent contributes layout params only.
    View root = inflater.inflate(R.layout.permission_disclosure_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDisclosureItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is description, expand icon, title, which differs from the order in which
      // they appear on screen. The id is assigned first so that, after a break, it holds the view
      // that was not found.
      id = R.id.permissionDisclosureItemDescriptionTV;
      AppCompatTextView permissionDisclosureItemDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureItemExpandIV;
      AppCompatImageView permissionDisclosureItemExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureItemExpandIV == null) {
        break missingId;
      }

      // If only the title is missing, the first two lookups pass and the title's id is the one
      // reported.
      id = R.id.permissionDisclosureItemTitleTV;
      AppCompatTextView permissionDisclosureItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureItemTitleTV == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new PermissionDisclosureItemBinding((LinearLayout) rootView,
          permissionDisclosureItemDescriptionTV, permissionDisclosureItemExpandIV,
          permissionDisclosureItemTitleTV);
    }
    // The failing id is turned into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
