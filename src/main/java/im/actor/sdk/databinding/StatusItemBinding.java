/*
 * Binds the status_item layout, a ConstraintLayout holding a selection-indicator image and a
 * status text, to two typed fields. inflate builds the layout and passes its root to bind, which
 * looks up both children, the image first, and throws a NullPointerException naming the first
 * missing id, so a returned binding always holds both views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class StatusItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView statusSelectedIV;

  @NonNull
  public final AppCompatTextView statusTV;

  private StatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView statusSelectedIV, @NonNull AppCompatTextView statusTV) {
    this.rootView = rootView;
    this.statusSelectedIV = statusSelectedIV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ConstraintLayout root is returned. Attaching is done only
    // by the addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each of the two lookups. If both views are absent, the break leaves id
    // at R.id.statusSelectedIV, so only the image is reported.
    missingId: {
      id = R.id.statusSelectedIV;
      AppCompatImageView statusSelectedIV = ViewBindings.findChildViewById(rootView, id);
      if (statusSelectedIV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      AppCompatTextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when both
      // children were found.
      return new StatusItemBinding((ConstraintLayout) rootView, statusSelectedIV, statusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
