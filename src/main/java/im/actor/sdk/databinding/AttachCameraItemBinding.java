/*
 * Gives typed access to the views of the attach_camera_item layout, whose root is a
 * MaterialCardView holding one required FrameLayout. Both inflate overloads end in bind, which
 * finds the frame once and stores it in a final field. Callers then read attachCameraFL instead of
 * searching by id again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class AttachCameraItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout attachCameraFL;

  private AttachCameraItemBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout attachCameraFL) {
    this.rootView = rootView;
    this.attachCameraFL = attachCameraFL;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached. Attaching afterwards with addView means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.attach_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachCameraItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.attachCameraFL;
      FrameLayout attachCameraFL = ViewBindings.findChildViewById(rootView, id);
      if (attachCameraFL == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root type fails here
      // with ClassCastException.
      return new AttachCameraItemBinding((MaterialCardView) rootView, attachCameraFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
