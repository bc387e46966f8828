/*
 * Wraps the project_search_fragment layout, rooted at a FrameLayout, in an object that exposes its
 * BoardView, its two TextViews and the root frame. The inflate overloads create the tree and pass
 * it to bind, which looks up the three child views by ID and throws if any is absent. The root is
 * not looked up; it is cast and stored twice, once as rootView and once as projectSearchRootFL.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.BoardView;

import im.actor.sdk.R;

public final class ProjectSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoardView projectSearchBV;

  @NonNull
  public final TextView projectSearchEmptyTV;

  @NonNull
  public final TextView projectSearchHintTV;

  /**
   * The same object as rootView and getRoot(), so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final FrameLayout projectSearchRootFL;

  private ProjectSearchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BoardView projectSearchBV, @NonNull TextView projectSearchEmptyTV,
      @NonNull TextView projectSearchHintTV, @NonNull FrameLayout projectSearchRootFL) {
    this.rootView = rootView;
    this.projectSearchBV = projectSearchBV;
    this.projectSearchEmptyTV = projectSearchEmptyTV;
    this.projectSearchHintTV = projectSearchHintTV;
    this.projectSearchRootFL = projectSearchRootFL;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach. The caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The addView below handles attachToParent and needs a
    // non-null parent when it is true.
    View root = inflater.inflate(R.layout.project_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSearchFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the child that was not found.
    int id;
    // Only three IDs are checked, in alphabetical order. The first one missing is the one
    // reported.
    missingId: {
      id = R.id.projectSearchBV;
      BoardView projectSearchBV = (BoardView) ViewBindings.findChildViewById(rootView, id);
      if (projectSearchBV == null) {
        break missingId;
      }

      id = R.id.projectSearchEmptyTV;
      TextView projectSearchEmptyTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (projectSearchEmptyTV == null) {
        break missingId;
      }

      id = R.id.projectSearchHintTV;
      TextView projectSearchHintTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (projectSearchHintTV == null) {
        break missingId;
      }

      // The root view itself serves as projectSearchRootFL
      FrameLayout projectSearchRootFL = (FrameLayout) rootView;

      return new ProjectSearchFragmentBinding((FrameLayout) rootView, projectSearchBV,
          projectSearchEmptyTV, projectSearchHintTV, projectSearchRootFL);
    }
    // Resolves the id to its package:type/entry name for the message, e.g. one ending in
    // id/projectSearchHintTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
