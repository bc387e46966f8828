/*
 * Binds fragment_empty_attach_tab and exposes only its FrameLayout root, since the binding
 * declares no child views. The inflate overloads create the view and pass it to bind, which checks
 * it for null and casts it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * The empty attach tab layout exposes no child views, so the binding wraps only its root.
 */
public final class FragmentEmptyAttachTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentEmptyAttachTabBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyAttachTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyAttachTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty_attach_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyAttachTabBinding bind(@NonNull View rootView) {
    // With no child lookups, a null rootView would pass the cast and give a binding with a null
    // root. This check fails early, naming the parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentEmptyAttachTabBinding((FrameLayout) rootView);
  }
}
