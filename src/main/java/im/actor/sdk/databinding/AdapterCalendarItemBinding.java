/*
 * Gives typed access to four children of the adapter_calendar_item layout, which has a
 * LinearLayout root: an AvatarView, two AppCompatTextViews and an AppCompatImageView. Both inflate
 * overloads inflate that layout and delegate to bind. bind resolves each child by ID and
 * constructs the binding only after every lookup succeeds. The fields are final, so one instance
 * stays tied to one inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView calendarItemAvatarAV;

  @NonNull
  public final AppCompatTextView calendarItemTimeTV;

  @NonNull
  public final AppCompatTextView calendarItemTitleTV;

  @NonNull
  public final AppCompatImageView calendarItemTypeIconIM;

  private AdapterCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView calendarItemAvatarAV, @NonNull AppCompatTextView calendarItemTimeTV,
      @NonNull AppCompatTextView calendarItemTitleTV,
      @NonNull AppCompatImageView calendarItemTypeIconIM) {
    this.rootView = rootView;
    this.calendarItemAvatarAV = calendarItemAvatarAV;
    this.calendarItemTimeTV = calendarItemTimeTV;
    this.calendarItemTitleTV = calendarItemTitleTV;
    this.calendarItemTypeIconIM = calendarItemTypeIconIM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // layout_ attributes on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. When attachToParent is true the view is added
    // here, and that throws if parent is null.
    View root = inflater.inflate(R.layout.adapter_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, which leaves that ID in id for the
    // error message below.
    missingId: {
      id = R.id.calendarItemAvatarAV;
      AvatarView calendarItemAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemAvatarAV == null) {
        break missingId;
      }

      id = R.id.calendarItemTimeTV;
      AppCompatTextView calendarItemTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTimeTV == null) {
        break missingId;
      }

      id = R.id.calendarItemTitleTV;
      AppCompatTextView calendarItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarItemTypeIconIM;
      AppCompatImageView calendarItemTypeIconIM = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTypeIconIM == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout; a different root type fails
      // with ClassCastException.
      return new AdapterCalendarItemBinding((LinearLayout) rootView, calendarItemAvatarAV,
          calendarItemTimeTV, calendarItemTitleTV, calendarItemTypeIconIM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
