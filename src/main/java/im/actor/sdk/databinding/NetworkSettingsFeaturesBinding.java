/*
 * Wraps the network_settings_features layout, whose root is a ScrollView, in a holder that gives
 * typed access to four MaterialCheckBox children. Both inflate overloads inflate the layout and
 * pass the result to bind, and bind can also be called directly with a view that is already
 * inflated. bind looks up each child by id in a fixed order and builds the holder only when all
 * four are found. Otherwise it throws, naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class NetworkSettingsFeaturesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is the single method the ViewBinding
   * interface asks for.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCheckBox settingsFeatureCalendarCB;

  @NonNull
  public final MaterialCheckBox settingsFeatureMailboxCB;

  @NonNull
  public final MaterialCheckBox settingsFeatureNotificationCB;

  @NonNull
  public final MaterialCheckBox settingsFeaturePerformanceCB;

  private NetworkSettingsFeaturesBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCheckBox settingsFeatureCalendarCB,
      @NonNull MaterialCheckBox settingsFeatureMailboxCB,
      @NonNull MaterialCheckBox settingsFeatureNotificationCB,
      @NonNull MaterialCheckBox settingsFeaturePerformanceCB) {
    // The constructor is private, so bind is the only caller, and every field is non-null once an
    // instance exists.
    this.rootView = rootView;
    this.settingsFeatureCalendarCB = settingsFeatureCalendarCB;
    this.settingsFeatureMailboxCB = settingsFeatureMailboxCB;
    this.settingsFeatureNotificationCB = settingsFeatureNotificationCB;
    this.settingsFeaturePerformanceCB = settingsFeaturePerformanceCB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.network_settings_features, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed. The checks
      // run in field order: if both the calendar and mailbox boxes are absent, only the calendar
      // id is reported.
      id = R.id.settingsFeatureCalendarCB;
      MaterialCheckBox settingsFeatureCalendarCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeatureCalendarCB == null) {
        break missingId;
      }

      id = R.id.settingsFeatureMailboxCB;
      MaterialCheckBox settingsFeatureMailboxCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeatureMailboxCB == null) {
        break missingId;
      }

      id = R.id.settingsFeatureNotificationCB;
      MaterialCheckBox settingsFeatureNotificationCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeatureNotificationCB == null) {
        break missingId;
      }

      id = R.id.settingsFeaturePerformanceCB;
      MaterialCheckBox settingsFeaturePerformanceCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeaturePerformanceCB == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the view given to bind to
      // be a ScrollView, or it throws ClassCastException.
      return new NetworkSettingsFeaturesBinding((ScrollView) rootView, settingsFeatureCalendarCB,
          settingsFeatureMailboxCB, settingsFeatureNotificationCB, settingsFeaturePerformanceCB);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/settingsFeatureMailboxCB instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
