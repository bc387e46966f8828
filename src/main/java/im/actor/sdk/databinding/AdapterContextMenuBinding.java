/*
 * Binds the context menu row layout to typed fields for a plain View, an inner LinearLayout and a
 * title. The root that callers get from getRoot is kept in rootLayout. The public field rootView
 * holds the child with id rootView, so the two names point at different views. bind finds all
 * three children or throws with the missing id's name.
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

public final class AdapterContextMenuBinding implements ViewBinding {
  /**
   * Backs getRoot. It is distinct from the public rootView field, which is a child found by id.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View contextMenuItemDV;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  private AdapterContextMenuBinding(@NonNull LinearLayout rootLayout,
      @NonNull View contextMenuItemDV, @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView title) {
    this.rootLayout = rootLayout;
    this.contextMenuItemDV = contextMenuItemDV;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContextMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.contextMenuItemDV;
      View contextMenuItemDV = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuItemDV == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore keeps this local apart from the rootView parameter, which is still
      // the tree being searched and the view cast below.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast root goes into rootLayout and the found child into the public rootView field.
      return new AdapterContextMenuBinding((LinearLayout) rootView, contextMenuItemDV, rootView_,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
