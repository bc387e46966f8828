/*
 * Binds R.layout.network_notifications_fragment, a LinearLayout root whose only tracked child,
 * comingSoon, is itself wrapped in an EmptyComingSoonBinding. bind finds that child view, passes
 * it to EmptyComingSoonBinding.bind and stores the nested binding. Callers therefore reach the
 * included views through comingSoon rather than through a raw View.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NetworkNotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyComingSoonBinding comingSoon;

  private NetworkNotificationsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyComingSoonBinding comingSoon) {
    this.rootView = rootView;
    this.comingSoon = comingSoon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_notifications_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkNotificationsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comingSoon;
      // Typed as a plain View because only the nested binding needs its concrete class; a missing
      // comingSoon id breaks to the error below.
      View comingSoon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoon == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here uncaught, so it is not
      // reported with this class's missing-view message.
      EmptyComingSoonBinding binding_comingSoon = EmptyComingSoonBinding.bind(comingSoon);

      return new NetworkNotificationsFragmentBinding((LinearLayout) rootView, binding_comingSoon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
