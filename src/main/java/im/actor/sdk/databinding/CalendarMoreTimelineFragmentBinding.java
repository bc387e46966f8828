/*
 * Binds the view tree of R.layout.calendar_more_timeline_fragment: a cancel image, three check
 * boxes, a RecyclerView list and a toolbar LinearLayout under a LinearLayout root. The
 * single-argument inflate passes a null parent with no attach; the three-argument form inflates,
 * optionally adds the root to the parent itself, and then calls bind. bind searches for the six
 * ids in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. No state is shared between
 * instances; each call creates a new binding over whatever tree it is given.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class CalendarMoreTimelineFragmentBinding implements ViewBinding {
  /**
   * Private root reference, typed LinearLayout because bind casts to that type before calling the
   * constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView CalendarMoreTimelineCancelIV;

  /**
   * The three AppCompatCheckBox fields are bound independently of one another; this class neither
   * reads nor sets their checked state.
   */
  @NonNull
  public final AppCompatCheckBox CalendarMoreTimelineDecisionsCB;

  /**
   * Bound only as a reference; no adapter or layout manager is attached here, so callers must set
   * those up before the list can show items.
   */
  @NonNull
  public final RecyclerView CalendarMoreTimelineListRV;

  @NonNull
  public final AppCompatCheckBox CalendarMoreTimelineMeetingsCB;

  @NonNull
  public final AppCompatCheckBox CalendarMoreTimelineProjectsCB;

  @NonNull
  public final LinearLayout CalendarMoreTimelineToolbarLL;

  /**
   * Private, so bind is the only way to get an instance, and it passes a non-null value for every
   * field.
   */
  private CalendarMoreTimelineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView CalendarMoreTimelineCancelIV,
      @NonNull AppCompatCheckBox CalendarMoreTimelineDecisionsCB,
      @NonNull RecyclerView CalendarMoreTimelineListRV,
      @NonNull AppCompatCheckBox CalendarMoreTimelineMeetingsCB,
      @NonNull AppCompatCheckBox CalendarMoreTimelineProjectsCB,
      @NonNull LinearLayout CalendarMoreTimelineToolbarLL) {
    this.rootView = rootView;
    this.CalendarMoreTimelineCancelIV = CalendarMoreTimelineCancelIV;
    this.CalendarMoreTimelineDecisionsCB = CalendarMoreTimelineDecisionsCB;
    this.CalendarMoreTimelineListRV = CalendarMoreTimelineListRV;
    this.CalendarMoreTimelineMeetingsCB = CalendarMoreTimelineMeetingsCB;
    this.CalendarMoreTimelineProjectsCB = CalendarMoreTimelineProjectsCB;
    this.CalendarMoreTimelineToolbarLL = CalendarMoreTimelineToolbarLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMoreTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent is only consulted for layout parameters during inflation;
   * with attachToParent true it must be non-null, because addView is called on it after inflation.
   */
  @NonNull
  public static CalendarMoreTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_more_timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMoreTimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order: CancelIV, DecisionsCB, ListRV, MeetingsCB, ProjectsCB,
    // ToolbarLL. id is updated before each lookup so that a break leaves the missing one in it;
    // for example, a layout without the list reports R.id.CalendarMoreTimelineListRV and never
    // looks for the remaining three ids.
    missingId: {
      id = R.id.CalendarMoreTimelineCancelIV;
      AppCompatImageView CalendarMoreTimelineCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (CalendarMoreTimelineCancelIV == null) {
        break missingId;
      }

      // findChildViewById returns the view already typed to the variable's class, so a view with
      // this id but another type would fail with a ClassCastException here rather than take the
      // null path.
      id = R.id.CalendarMoreTimelineDecisionsCB;
      AppCompatCheckBox CalendarMoreTimelineDecisionsCB = ViewBindings.findChildViewById(rootView, id);
      if (CalendarMoreTimelineDecisionsCB == null) {
        break missingId;
      }

      id = R.id.CalendarMoreTimelineListRV;
      RecyclerView CalendarMoreTimelineListRV = ViewBindings.findChildViewById(rootView, id);
      if (CalendarMoreTimelineListRV == null) {
        break missingId;
      }

      id = R.id.CalendarMoreTimelineMeetingsCB;
      AppCompatCheckBox CalendarMoreTimelineMeetingsCB = ViewBindings.findChildViewById(rootView, id);
      if (CalendarMoreTimelineMeetingsCB == null) {
        break missingId;
      }

      id = R.id.CalendarMoreTimelineProjectsCB;
      AppCompatCheckBox CalendarMoreTimelineProjectsCB = ViewBindings.findChildViewById(rootView, id);
      if (CalendarMoreTimelineProjectsCB == null) {
        break missingId;
      }

      // The toolbar container is the last check; reaching the constructor means all six views were
      // found.
      id = R.id.CalendarMoreTimelineToolbarLL;
      LinearLayout CalendarMoreTimelineToolbarLL = ViewBindings.findChildViewById(rootView, id);
      if (CalendarMoreTimelineToolbarLL == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup has succeeded.
      return new CalendarMoreTimelineFragmentBinding((LinearLayout) rootView,
          CalendarMoreTimelineCancelIV, CalendarMoreTimelineDecisionsCB,
          CalendarMoreTimelineListRV, CalendarMoreTimelineMeetingsCB, CalendarMoreTimelineProjectsCB,
          CalendarMoreTimelineToolbarLL);
    }
    // Reached only through a break; the resource name of the recorded id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
