/*
 * Gives typed access to the two AppCompatTextView children of the adapter_calendar_item_header
 * layout, whose root is a MaterialCardView. The inflate overloads create that tree and hand it to
 * bind. bind finds both children by ID, and if either is absent it throws rather than returning a
 * partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class AdapterCalendarItemHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView calendarAgendaDayEventTitleTV;

  @NonNull
  public final AppCompatTextView calendarAgendaDayOccasionDescTV;

  private AdapterCalendarItemHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView calendarAgendaDayEventTitleTV,
      @NonNull AppCompatTextView calendarAgendaDayOccasionDescTV) {
    this.rootView = rootView;
    this.calendarAgendaDayEventTitleTV = calendarAgendaDayEventTitleTV;
    this.calendarAgendaDayOccasionDescTV = calendarAgendaDayOccasionDescTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Adding the view to it happens
    // just below when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_calendar_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarAgendaDayEventTitleTV;
      // findChildViewById searches the descendants of rootView, so the ID must belong to a child
      // rather than to the card itself.
      AppCompatTextView calendarAgendaDayEventTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarAgendaDayEventTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarAgendaDayOccasionDescTV;
      AppCompatTextView calendarAgendaDayOccasionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarAgendaDayOccasionDescTV == null) {
        break missingId;
      }

      return new AdapterCalendarItemHeaderBinding((MaterialCardView) rootView,
          calendarAgendaDayEventTitleTV, calendarAgendaDayOccasionDescTV);
    }
    // getResourceName turns the saved integer ID into a readable package:id/name string for the
    // message. For example, a missing description view is reported as
    // R.id.calendarAgendaDayOccasionDescTV by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
