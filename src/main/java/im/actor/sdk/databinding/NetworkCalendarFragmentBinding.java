/*
 * Binds the network_calendar_fragment layout, whose LinearLayout root holds a FrameLayout with id
 * calendar. inflate builds the views and hands them to bind. Bind returns an instance only when
 * that FrameLayout is found and otherwise throws a NullPointerException with its resource name.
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

public final class NetworkCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a FrameLayout or subclass in the layout; bind assigns the lookup to this type
   * directly.
   */
  @NonNull
  public final FrameLayout calendar;

  private NetworkCalendarFragmentBinding(@NonNull LinearLayout rootView,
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
  public static NetworkCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarFragmentBinding bind(@NonNull View rootView) {
    // The single lookup needs no labelled block; failure throws straight away and success reaches
    // the constructor.
    int id = R.id.calendar;
    FrameLayout calendar = ViewBindings.findChildViewById(rootView, id);
    if (calendar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NetworkCalendarFragmentBinding((LinearLayout) rootView, calendar);
  }
}
