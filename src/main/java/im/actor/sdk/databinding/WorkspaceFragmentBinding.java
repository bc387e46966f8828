/*
 * Binds the workspace_fragment layout, a LinearLayout root holding a FrameLayout that callers
 * reach through the calendar field. Either inflate overload creates the tree and calls bind. bind
 * fails with a NullPointerException carrying the id's resource name when the FrameLayout is
 * missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WorkspaceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout calendar;

  private WorkspaceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout calendar) {
    this.rootView = rootView;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and nothing is attached; the
    // caller adds getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workspace_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.calendar;
      // If calendar is absent, id still holds its value when control leaves the block, so the
      // exception names it.
      FrameLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      return new WorkspaceFragmentBinding((LinearLayout) rootView, calendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
