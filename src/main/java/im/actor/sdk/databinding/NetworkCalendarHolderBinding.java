/*
 * Binds R.layout.network_calendar_holder. Its LinearLayout root holds a body, two day labels, an
 * empty-state block and a tasks RecyclerView, and callers reach these children through final
 * fields instead of repeated lookups. Both inflate overloads lead into bind, which is the only
 * path that builds an instance, and bind also accepts a tree inflated elsewhere. The private
 * constructor sets each field once, and each field refers to a view owned by that tree.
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

public final class NetworkCalendarHolderBinding implements ViewBinding {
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

  private NetworkCalendarHolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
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
  public static NetworkCalendarHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params,
    // and the root is added by hand below, so bind receives the inflated view rather than the
    // parent.
    View root = inflater.inflate(R.layout.network_calendar_holder, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the first null breaks out with id naming that
    // view. For example, if body is found but day is not, id holds R.id.day and the message below
    // names it.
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

      return new NetworkCalendarHolderBinding((LinearLayout) rootView, body, day, dayWeekName,
          empty, emptyText, tasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
