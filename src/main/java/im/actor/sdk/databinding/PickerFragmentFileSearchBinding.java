/*
 * Wraps the picker_fragment_file_search layout, a RelativeLayout root with four child views that
 * bind looks up once. The inflate overloads inflate without attaching, add the root to a parent on
 * request and delegate to bind. bind throws a NullPointerException naming the first id it cannot
 * find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * A view binding class for the layout picker_fragment_file_search.xml.
 */
public final class PickerFragmentFileSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from content_container; it is a separate RelativeLayout below the root, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  /**
   * Called only by bind, after each of the four lookups returned a view.
   */
  private PickerFragmentFileSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull RecyclerView list,
      @NonNull ProgressBar progressBar, @NonNull TextView status) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.list = list;
    this.progressBar = progressBar;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerFragmentFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerFragmentFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than the parent, so bind sees the
    // layout's own top view.
    View root = inflater.inflate(R.layout.picker_fragment_file_search, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerFragmentFileSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Generic ids such as list and status are searched only beneath rootView, so views with the
      // same id elsewhere in the window are not picked up.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout for this cast to succeed.
      return new PickerFragmentFileSearchBinding((RelativeLayout) rootView, contentContainer, list,
          progressBar, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
