/*
 * Gives typed access to the attach_adapter_location_item layout: a LinearLayout root with a delete
 * icon and a Fresco SimpleDraweeView. inflate builds the tree and hands the root to bind. bind
 * finds both children by id and builds the binding, or throws a NullPointerException that names
 * the first one it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

public final class AttachAdapterLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachAdapterLocationDeleteIV;

  /**
   * Fresco image view, looked up second by R.id.attachLocationSDV.
   */
  @NonNull
  public final SimpleDraweeView attachLocationSDV;

  /**
   * Called only from bind with both children already confirmed non-null.
   */
  private AttachAdapterLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachAdapterLocationDeleteIV,
      @NonNull SimpleDraweeView attachLocationSDV) {
    this.rootView = rootView;
    this.attachAdapterLocationDeleteIV = attachAdapterLocationDeleteIV;
    this.attachLocationSDV = attachLocationSDV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here, so the returned view is always the item's own
    // root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.attach_adapter_location_item, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterLocationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only two checks: a missing delete icon ends the block at once, and the image view is looked
    // up only after the icon is found.
    missingId: {
      id = R.id.attachAdapterLocationDeleteIV;
      AppCompatImageView attachAdapterLocationDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (attachAdapterLocationDeleteIV == null) {
        break missingId;
      }

      id = R.id.attachLocationSDV;
      SimpleDraweeView attachLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (attachLocationSDV == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast assumes a LinearLayout root.
      return new AttachAdapterLocationItemBinding((LinearLayout) rootView,
          attachAdapterLocationDeleteIV, attachLocationSDV);
    }
    // Uses the id of the failed lookup to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
