/*
 * Binds the showcase_list_page_edit_fragment layout, whose root is a ScrollView, and exposes two
 * text inputs and a DragListView as typed fields. inflate builds the view tree and hands it to
 * bind. bind finds the three children by id and throws on the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseListPageEditFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; it has no public field of its own.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText showcaseDescET;

  /**
   * A DragListView from the draglistview library. bind only checks that a child with this id
   * exists, and the assignment fails with ClassCastException if that child is of another type.
   */
  @NonNull
  public final DragListView showcaseEditListPageDragLV;

  @NonNull
  public final TextInputEditText showcaseTitleET;

  private ShowcaseListPageEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText showcaseDescET,
      @NonNull DragListView showcaseEditListPageDragLV,
      @NonNull TextInputEditText showcaseTitleET) {
    this.rootView = rootView;
    this.showcaseDescET = showcaseDescET;
    this.showcaseEditListPageDragLV = showcaseEditListPageDragLV;
    this.showcaseTitleET = showcaseTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the inflated root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, contributes only layout
    // params. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.showcase_list_page_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListPageEditFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Children are checked in the order showcaseDescET, showcaseEditListPageDragLV,
      // showcaseTitleET. When several are absent, the message names the earliest one in that
      // order.
      id = R.id.showcaseDescET;
      TextInputEditText showcaseDescET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDescET == null) {
        break missingId;
      }

      id = R.id.showcaseEditListPageDragLV;
      DragListView showcaseEditListPageDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditListPageDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseTitleET;
      TextInputEditText showcaseTitleET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTitleET == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type fails here with
      // ClassCastException, even after all three lookups have passed.
      return new ShowcaseListPageEditFragmentBinding((ScrollView) rootView, showcaseDescET,
          showcaseEditListPageDragLV, showcaseTitleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
