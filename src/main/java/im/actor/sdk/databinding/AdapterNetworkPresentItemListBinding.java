/*
 * Binds a small RelativeLayout item with three required text views: date, end date and time. A
 * caller inflates it through either inflate overload, or binds an existing view, and then fills
 * the typed fields. bind throws on the first missing child, so a returned binding never holds a
 * null view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Built only through bind, which checks each child for null before calling the private
 * constructor.
 */
public final class AdapterNetworkPresentItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView time;

  private AdapterNetworkPresentItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date, @NonNull TextView endDate, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.endDate = endDate;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNetworkPresentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's own layout params from the layout file are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNetworkPresentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it below when requested, which makes parent
    // required to be non-null in that case.
    View root = inflater.inflate(R.layout.adapter_network_present_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNetworkPresentItemListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // A missing end_date is reported only if date was found first, because the checks stop at
      // the first failure.
      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Binding a view whose root has another type throws
      // ClassCastException at this point.
      return new AdapterNetworkPresentItemListBinding((RelativeLayout) rootView, date, endDate,
          time);
    }
    // id names the child whose lookup just failed, so the message identifies exactly that view by
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
