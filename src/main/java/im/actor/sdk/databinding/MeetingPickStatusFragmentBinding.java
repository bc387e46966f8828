/*
 * Wraps a small list layout with a required title and a RecyclerView. It follows the same
 * inflate-then-bind path as the group-member binding above. Both child views are looked up in
 * order, and the first one missing is named in a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * The binding can only be obtained through bind, because the constructor is private.
 */
public final class MeetingPickStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView meetingStatusRV;

  @NonNull
  public final AppCompatTextView meetingStatusTitleTV;

  /**
   * This is called only from bind, once both child lookups have returned a view.
   */
  private MeetingPickStatusFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView meetingStatusRV, @NonNull AppCompatTextView meetingStatusTitleTV) {
    this.rootView = rootView;
    this.meetingStatusRV = meetingStatusRV;
    this.meetingStatusTitleTV = meetingStatusTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the method returns the layout root and
    // not the parent. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.meeting_pick_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPickStatusFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // meetingStatusRV is checked first, so if both views are absent, the error names
    // meetingStatusRV.
    missingId: {
      id = R.id.meetingStatusRV;
      RecyclerView meetingStatusRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatusRV == null) {
        break missingId;
      }

      id = R.id.meetingStatusTitleTV;
      AppCompatTextView meetingStatusTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatusTitleTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new MeetingPickStatusFragmentBinding((LinearLayout) rootView, meetingStatusRV,
          meetingStatusTitleTV);
    }
    // id keeps the value of the lookup that failed, and it is reported by resource name rather
    // than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
