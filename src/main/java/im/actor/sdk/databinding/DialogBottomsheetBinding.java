/*
 * Binds the dialog_bottomsheet layout: a LinearLayout root holding a ListView and a RecyclerView.
 * Either inflate overload builds the tree and calls bind. bind looks up bottomSheetList and then
 * reactionRV, throwing a NullPointerException naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ListView and a RecyclerView sit side by side; the binding sets no adapter on either,
   * leaving that to the caller.
   */
  @NonNull
  public final ListView bottomSheetList;

  @NonNull
  public final RecyclerView reactionRV;

  private DialogBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bottomSheetList, @NonNull RecyclerView reactionRV) {
    this.rootView = rootView;
    this.bottomSheetList = bottomSheetList;
    this.reactionRV = reactionRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params; the addView below attaches the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheetList;
      ListView bottomSheetList = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetList == null) {
        break missingId;
      }

      // Reached only after bottomSheetList was found, so a layout lacking both views reports
      // bottomSheetList.
      id = R.id.reactionRV;
      RecyclerView reactionRV = ViewBindings.findChildViewById(rootView, id);
      if (reactionRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogBottomsheetBinding((LinearLayout) rootView, bottomSheetList, reactionRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
