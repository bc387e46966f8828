/*
 * Binds the fragment_base layout, a LinearLayout root with three FrameLayout children, to typed
 * fields. Either inflate overload inflates and delegates to bind. bind resolves
 * audioPlayerNotificationContainer, baseFragmentRoot and voicePlayerNotificationContainer in that
 * order, and throws a NullPointerException naming the first one missing.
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

public final class FragmentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  /**
   * Despite its name, this is a FrameLayout child found by id, not the binding's root. The root is
   * rootView, returned by getRoot.
   */
  @NonNull
  public final FrameLayout baseFragmentRoot;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  private FragmentBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer,
      @NonNull FrameLayout baseFragmentRoot,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.baseFragmentRoot = baseFragmentRoot;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so nothing is attached and no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root even when a parent is given,
    // and the parent still supplies layout params. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // A break leaves id at the failed lookup, so the exception names the first missing container
    // in the order above.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.baseFragmentRoot;
      FrameLayout baseFragmentRoot = ViewBindings.findChildViewById(rootView, id);
      if (baseFragmentRoot == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Another root type throws ClassCastException
      // rather than the missing-view message.
      return new FragmentBaseBinding((LinearLayout) rootView, audioPlayerNotificationContainer,
          baseFragmentRoot, voicePlayerNotificationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
