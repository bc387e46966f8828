/*
 * Gives typed access to the dialog_last_changes layout, which holds a RelativeLayout root, a
 * TextView and a MaterialButton. inflate passes the new root to bind. bind fails with a
 * NullPointerException that names the first id it cannot find, and returns a binding only when
 * both views are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class DialogLastChangesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.last_changes. The field name is a camel-case form of that id.
   */
  @NonNull
  public final TextView lastChanges;

  @NonNull
  public final MaterialButton ok;

  private DialogLastChangesBinding(@NonNull RelativeLayout rootView, @NonNull TextView lastChanges,
      @NonNull MaterialButton ok) {
    this.rootView = rootView;
    this.lastChanges = lastChanges;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLastChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLastChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so root is the RelativeLayout itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_last_changes, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLastChangesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.last_changes;
      TextView lastChanges = ViewBindings.findChildViewById(rootView, id);
      if (lastChanges == null) {
        break missingId;
      }

      // Checked after last_changes, so if both views are absent the message names last_changes.
      id = R.id.ok;
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DialogLastChangesBinding((RelativeLayout) rootView, lastChanges, ok);
    }
    // Reached only through a break, and builds the message from the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
