/*
 * Binds the context_menu_item layout, a LinearLayout holding a divider image, an icon image and a
 * title. inflate builds the item and hands its root to bind. bind requires all three children and
 * throws a NullPointerException with the first missing id. The binding's fields are final, so each
 * inflated item gets its own binding.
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

public final class ContextMenuItemBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot; bind casts to LinearLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView here, so the view with this id in this layout must be that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private ContextMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView divider, @NonNull AppCompatImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached item with no container supplying layout params.
   */
  @NonNull
  public static ContextMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; attaching happens after, through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.context_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextMenuItemBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup so a break can report it.
    int id;
    missingId: {
      // Divider, then image, then title; the first absent one is the only id reported, even if
      // several are missing.
      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded, so the constructor receives three non-null children and the cast
      // root.
      return new ContextMenuItemBinding((LinearLayout) rootView, divider, image, title);
    }
    // Only failed lookups reach here; the resource name makes the exception identify the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
