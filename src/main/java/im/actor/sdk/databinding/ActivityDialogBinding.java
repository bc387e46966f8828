/*
 * Binds the activity_dialog layout, a RelativeLayout root with two FrameLayout children and a
 * MaterialToolbar, to typed final fields. Both inflate overloads end in bind, which finds
 * chatFragment, overlay and toolbar in that order. It throws a NullPointerException naming the
 * first id it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import im.actor.sdk.R;

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatFragment;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatFragment, @NonNull FrameLayout overlay,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chatFragment = chatFragment;
    this.overlay = overlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind gets the new RelativeLayout root and not the
    // parent. A true flag requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // If chatFragment is found but overlay is not, id was last set to R.id.overlay. The
      // exception then names overlay, and toolbar is never looked up.
      id = R.id.chatFragment;
      FrameLayout chatFragment = ViewBindings.findChildViewById(rootView, id);
      if (chatFragment == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after the three children are found. A root that is not a
      // RelativeLayout throws a ClassCastException instead of the missing-view error.
      return new ActivityDialogBinding((RelativeLayout) rootView, chatFragment, overlay, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
