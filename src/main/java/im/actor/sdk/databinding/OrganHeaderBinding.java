/*
 * Holds typed references into the organ_header layout: a LinearLayout root with four LinearLayout
 * entries (calendar, inbox, notifications, performance), four AppCompatImageView icons, a TextView
 * counter and a DividerView from this SDK's view package. Callers get a holder through either
 * inflate overload or by passing an inflated view to bind. bind resolves all ten children by id,
 * one after another, and returns a holder only when none is missing. A missing child stops the
 * lookups and throws an exception naming that child's resource id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class OrganHeaderBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final AppCompatImageView calendarIcon;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout inbox;

  @NonNull
  public final AppCompatImageView inboxIcon;

  @NonNull
  public final TextView mailboxCounter;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final AppCompatImageView notificationsIcon;

  @NonNull
  public final LinearLayout performance;

  @NonNull
  public final AppCompatImageView reportIcon;

  private OrganHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendar,
      @NonNull AppCompatImageView calendarIcon, @NonNull DividerView divider,
      @NonNull LinearLayout inbox, @NonNull AppCompatImageView inboxIcon,
      @NonNull TextView mailboxCounter, @NonNull LinearLayout notifications,
      @NonNull AppCompatImageView notificationsIcon, @NonNull LinearLayout performance,
      @NonNull AppCompatImageView reportIcon) {
    // Called only from bind once all ten lookups have returned non-null views, so every public
    // field is set.
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarIcon = calendarIcon;
    this.divider = divider;
    this.inbox = inbox;
    this.inboxIcon = inboxIcon;
    this.mailboxCounter = mailboxCounter;
    this.notifications = notifications;
    this.notificationsIcon = notificationsIcon;
    this.performance = performance;
    this.reportIcon = reportIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the returned view is the layout
    // root and not the parent. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.organ_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is calendar, calendar_icon, divider, inbox, inbox_icon, mailbox_counter,
      // notifications, notifications_icon, performance, report_icon. Because id is assigned before
      // each lookup, a break leaves it at the first missing one. If inbox_icon is absent, for
      // example, four lookups succeed and inbox_icon is reported, and the later ones never run.
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The resource ids are snake_case, such as calendar_icon, while the matching fields are
      // camelCase, so renaming one side does not rename the other.
      id = R.id.calendar_icon;
      AppCompatImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      // The declared type must match what the layout holds under this id. A view of another class
      // fails when the result is assigned here.
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.inbox;
      LinearLayout inbox = ViewBindings.findChildViewById(rootView, id);
      if (inbox == null) {
        break missingId;
      }

      id = R.id.inbox_icon;
      AppCompatImageView inboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (inboxIcon == null) {
        break missingId;
      }

      id = R.id.mailbox_counter;
      TextView mailboxCounter = ViewBindings.findChildViewById(rootView, id);
      if (mailboxCounter == null) {
        break missingId;
      }

      id = R.id.notifications;
      LinearLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.notifications_icon;
      AppCompatImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.performance;
      LinearLayout performance = ViewBindings.findChildViewById(rootView, id);
      if (performance == null) {
        break missingId;
      }

      id = R.id.report_icon;
      AppCompatImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      // Reached only after all ten children were found. The root passed to bind must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new OrganHeaderBinding((LinearLayout) rootView, calendar, calendarIcon, divider, inbox,
          inboxIcon, mailboxCounter, notifications, notificationsIcon, performance, reportIcon);
    }
    // The message carries the resource name of the id that broke out of the labeled block, such as
    // one ending in id/report_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
