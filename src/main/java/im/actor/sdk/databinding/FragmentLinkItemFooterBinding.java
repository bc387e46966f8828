/*
 * Gives typed access to an inflated fragment_link_item_footer layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which rejects a null view and casts it, so a
 * built instance always holds a non-null root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * The link item footer exposes no child views, so the binding wraps only its root.
 */
public final class FragmentLinkItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentLinkItemFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets it supply the root's layout params without adding
    // the view. Adding happens next, only on request, and then a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_link_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkItemFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new FragmentLinkItemFooterBinding((LinearLayout) rootView);
  }
}
