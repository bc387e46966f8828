/*
 * Binds R.layout.network_calendar_item under a LinearLayout root, exposing the same six child ids
 * as NetworkCalendarHolderBinding: body, day, day_week_name, empty, empty_text and tasks. A caller
 * either inflates through one of the two inflate methods, which both end in bind, or hands bind a
 * root it already has. Either way, an instance exists only once every child has been found.
 * References are captured at bind time and are never reassigned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NetworkCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayWeekName;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView tasks;

  private NetworkCalendarItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
      @NonNull TextView day, @NonNull TextView dayWeekName, @NonNull LinearLayout empty,
      @NonNull TextView emptyText, @NonNull RecyclerView tasks) {
    this.rootView = rootView;
    this.body = body;
    this.day = day;
    this.dayWeekName = dayWeekName;
    this.empty = empty;
    this.emptyText = emptyText;
    this.tasks = tasks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the inflated root itself is returned;
    // attachToParent is honoured by the explicit addView after it.
    View root = inflater.inflate(R.layout.network_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the id searched last.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_week_name;
      TextView dayWeekName = ViewBindings.findChildViewById(rootView, id);
      if (dayWeekName == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tasks;
      RecyclerView tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a LinearLayout surfaces as
      // ClassCastException only when every child exists.
      return new NetworkCalendarItemBinding((LinearLayout) rootView, body, day, dayWeekName, empty,
          emptyText, tasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
