/*
 * Wraps the attach_adapter_hidden_item layout, whose ConstraintLayout root is its only bound view,
 * so bind makes no child lookups and only checks and casts the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AttachAdapterHiddenItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AttachAdapterHiddenItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterHiddenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterHiddenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the item's root is what gets bound.
    View root = inflater.inflate(R.layout.attach_adapter_hidden_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterHiddenItemBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException named rootView; a non-null
    // root of another type instead fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AttachAdapterHiddenItemBinding((ConstraintLayout) rootView);
  }
}
