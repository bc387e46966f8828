/*
 * Wraps the pinned_dialogs_view layout, a LinearLayout root containing one DragListView, and
 * exposes that list through a final field. inflate funnels into bind, which does a single lookup
 * and throws a NullPointerException carrying the resource name if the list is absent.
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

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class PinnedDialogsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView pinnedDialogsViewRV;

  private PinnedDialogsViewBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView pinnedDialogsViewRV) {
    this.rootView = rootView;
    this.pinnedDialogsViewRV = pinnedDialogsViewRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedDialogsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedDialogsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and done by hand when requested, so the returned binding
    // wraps the layout root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pinned_dialogs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedDialogsViewBinding bind(@NonNull View rootView) {
    int id = R.id.pinnedDialogsViewRV;
    DragListView pinnedDialogsViewRV = ViewBindings.findChildViewById(rootView, id);
    if (pinnedDialogsViewRV == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast fails with ClassCastException if the given root is not the layout's LinearLayout.
    return new PinnedDialogsViewBinding((LinearLayout) rootView, pinnedDialogsViewRV);
  }
}
