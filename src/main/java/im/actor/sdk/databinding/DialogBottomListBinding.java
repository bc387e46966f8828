/*
 * Binds the dialog_bottom_list layout: a LinearLayout root around one BottomSheetListView. Either
 * inflate overload passes the new tree to bind, which finds listViewBtmSheet by id or throws a
 * NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.BottomSheetListView;

public final class DialogBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetListView listViewBtmSheet;

  private DialogBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetListView listViewBtmSheet) {
    this.rootView = rootView;
    this.listViewBtmSheet = listViewBtmSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching, so the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listViewBtmSheet;
      BottomSheetListView listViewBtmSheet = ViewBindings.findChildViewById(rootView, id);
      if (listViewBtmSheet == null) {
        break missingId;
      }

      // Casting throws ClassCastException if bind receives a root that is not a LinearLayout.
      return new DialogBottomListBinding((LinearLayout) rootView, listViewBtmSheet);
    }
    // id can only be listViewBtmSheet at this point, the single view looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
