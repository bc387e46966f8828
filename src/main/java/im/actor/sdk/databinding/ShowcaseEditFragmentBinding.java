/*
 * Binds the showcase_edit_fragment layout, which has a FrameLayout root. inflate produces the tree
 * and passes it to bind. bind finds a DragListView, a LinearLayout and a Button by id and stores
 * them with the root in one holder. A child that cannot be found stops bind with a
 * NullPointerException naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseEditFragmentBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, and getRoot returns it typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragListView showcaseEditDragLV;

  @NonNull
  public final LinearLayout showcaseMustRemoveOldLL;

  @NonNull
  public final Button showcaseRemoveOldBT;

  private ShowcaseEditFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull DragListView showcaseEditDragLV,
      @NonNull LinearLayout showcaseMustRemoveOldLL,
      @NonNull Button showcaseRemoveOldBT) {
    this.rootView = rootView;
    this.showcaseEditDragLV = showcaseEditDragLV;
    this.showcaseMustRemoveOldLL = showcaseMustRemoveOldLL;
    this.showcaseRemoveOldBT = showcaseRemoveOldBT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates detached, with no parent layout parameters applied, so the caller must
    // add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root that bind expects. The
    // optional attach is done afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so leaving the block by break keeps the id of the missing
    // view for the error message.
    missingId: {
      id = R.id.showcaseEditDragLV;
      DragListView showcaseEditDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseMustRemoveOldLL;
      LinearLayout showcaseMustRemoveOldLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseMustRemoveOldLL == null) {
        break missingId;
      }

      id = R.id.showcaseRemoveOldBT;
      Button showcaseRemoveOldBT = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRemoveOldBT == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked, so a different root type throws
      // ClassCastException here.
      return new ShowcaseEditFragmentBinding((FrameLayout) rootView, showcaseEditDragLV,
          showcaseMustRemoveOldLL, showcaseRemoveOldBT);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
