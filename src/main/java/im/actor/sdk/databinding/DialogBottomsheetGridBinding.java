/*
 * Binds the bottom-sheet grid layout and exposes its grid view and title text view as typed
 * fields. inflate builds the tree from R.layout.dialog_bottomsheet_grid and passes it to bind.
 * bind looks up both views in order and throws on the first one absent, so only a fully bound
 * instance is ever created.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

public final class DialogBottomsheetGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightGridView bottomSheetGrid;

  @NonNull
  public final TextView bottomSheetTitleTV;

  private DialogBottomsheetGridBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightGridView bottomSheetGrid, @NonNull TextView bottomSheetTitleTV) {
    this.rootView = rootView;
    this.bottomSheetGrid = bottomSheetGrid;
    this.bottomSheetTitleTV = bottomSheetTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked for, happens on the next lines, so
    // the method can return the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetGridBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // If the grid is missing, the title is never searched and the error names the grid's id.
    missingId: {
      id = R.id.bottomSheetGrid;
      ExpandableHeightGridView bottomSheetGrid = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGrid == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitleTV;
      TextView bottomSheetTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitleTV == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout, or this cast throws.
      return new DialogBottomsheetGridBinding((LinearLayout) rootView, bottomSheetGrid,
          bottomSheetTitleTV);
    }
    // The id left over from the failed lookup becomes a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
