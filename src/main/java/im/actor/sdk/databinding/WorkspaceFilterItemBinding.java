/*
 * Binds the workspace_filter_item layout: a LinearLayout root with one AppCompatTextView,
 * workspaceFilterTV. inflate builds the layout and hands it to bind. bind finds the text view by
 * id below the root and throws a NullPointerException naming the id when it is missing.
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

public final class WorkspaceFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView workspaceFilterTV;

  private WorkspaceFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView workspaceFilterTV) {
    this.rootView = rootView;
    this.workspaceFilterTV = workspaceFilterTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root instead of parent; attaching is
    // done below only if asked.
    View root = inflater.inflate(R.layout.workspace_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceFilterItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.workspaceFilterTV;
      AppCompatTextView workspaceFilterTV = ViewBindings.findChildViewById(rootView, id);
      if (workspaceFilterTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here, even
      // when the text view was found.
      return new WorkspaceFilterItemBinding((LinearLayout) rootView, workspaceFilterTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
