/*
 * Wraps the views of the fragment_wg_report_time_track layout so callers reach its thirteen child
 * views through typed final fields instead of repeated lookups. Either inflate overload loads the
 * layout and hands the root to bind. bind finds every child by ID, throws a NullPointerException
 * naming the first one that is absent, and otherwise builds the instance through the private
 * constructor. getRoot returns the ScrollView at the top of the tree. The fields are only
 * references into that same tree, so holding the binding keeps the whole tree reachable.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Instances exist only through bind, so every public field refers to a view that was present under
 * the root when bind ran.
 */
public final class FragmentWgReportTimeTrackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ScrollView return type narrows the View type
   * declared by ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as DividerView, so the assignment in bind throws ClassCastException if the layout puts a
   * view of another class under this ID, instead of reaching the null check.
   */
  @NonNull
  public final DividerView divider5;

  @NonNull
  public final AppCompatTextView labelPeriodTime;

  @NonNull
  public final AppCompatTextView labelTotalHourMiscellaneous;

  @NonNull
  public final AppCompatTextView labelTotalHourNetTimeTrack;

  @NonNull
  public final AppCompatTextView labelTotalHourTimeTrack;

  @NonNull
  public final AppCompatTextView periodTimeText;

  @NonNull
  public final LinearLayout selectPeriodContainer;

  @NonNull
  public final LinearLayout totalHourMiscellaneousContainer;

  @NonNull
  public final AppCompatTextView totalHourMiscellaneousText;

  @NonNull
  public final LinearLayout totalHourNetTimeTrackContainer;

  @NonNull
  public final AppCompatTextView totalHourNetTimeTrackText;

  @NonNull
  public final LinearLayout totalHourTimeTrackContainer;

  @NonNull
  public final AppCompatTextView totalHourTimeTrackText;

  /**
   * Does no checks of its own; bind is the only caller and passes views it has already confirmed
   * non-null, in the same order as the fields.
   */
  private FragmentWgReportTimeTrackBinding(@NonNull ScrollView rootView,
      @NonNull DividerView divider5, @NonNull AppCompatTextView labelPeriodTime,
      @NonNull AppCompatTextView labelTotalHourMiscellaneous,
      @NonNull AppCompatTextView labelTotalHourNetTimeTrack,
      @NonNull AppCompatTextView labelTotalHourTimeTrack,
      @NonNull AppCompatTextView periodTimeText, @NonNull LinearLayout selectPeriodContainer,
      @NonNull LinearLayout totalHourMiscellaneousContainer,
      @NonNull AppCompatTextView totalHourMiscellaneousText,
      @NonNull LinearLayout totalHourNetTimeTrackContainer,
      @NonNull AppCompatTextView totalHourNetTimeTrackText,
      @NonNull LinearLayout totalHourTimeTrackContainer,
      @NonNull AppCompatTextView totalHourTimeTrackText) {
    this.rootView = rootView;
    this.divider5 = divider5;
    this.labelPeriodTime = labelPeriodTime;
    this.labelTotalHourMiscellaneous = labelTotalHourMiscellaneous;
    this.labelTotalHourNetTimeTrack = labelTotalHourNetTimeTrack;
    this.labelTotalHourTimeTrack = labelTotalHourTimeTrack;
    this.periodTimeText = periodTimeText;
    this.selectPeriodContainer = selectPeriodContainer;
    this.totalHourMiscellaneousContainer = totalHourMiscellaneousContainer;
    this.totalHourMiscellaneousText = totalHourMiscellaneousText;
    this.totalHourNetTimeTrackContainer = totalHourNetTimeTrackContainer;
    this.totalHourNetTimeTrackText = totalHourNetTimeTrackText;
    this.totalHourTimeTrackContainer = totalHourTimeTrackContainer;
    this.totalHourTimeTrackText = totalHourTimeTrackText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params for the root from, and
   * nothing is attached, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentWgReportTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWgReportTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout params from it.
    // Attaching is left false here and done below, so bind always receives the layout's own root
    // rather than the parent, which is what the inflater would return with attaching on.
    View root = inflater.inflate(R.layout.fragment_wg_report_time_track, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as rootView is a ScrollView and every
   * required ID exists below it.
   */
  @NonNull
  public static FragmentWgReportTimeTrackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    // The checks run in alphabetical order of the ID names. If both divider5 and periodTimeText
    // are absent, only divider5 is reported, and the message changes to periodTimeText once
    // divider5 is restored.
    missingId: {
      id = R.id.divider5;
      // findChildViewById searches only the descendants of rootView, so an ID carried by rootView
      // itself does not count as found.
      DividerView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.label_period_time;
      AppCompatTextView labelPeriodTime = ViewBindings.findChildViewById(rootView, id);
      if (labelPeriodTime == null) {
        break missingId;
      }

      id = R.id.label_totalHourMiscellaneous;
      AppCompatTextView labelTotalHourMiscellaneous = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalHourMiscellaneous == null) {
        break missingId;
      }

      id = R.id.label_totalHourNetTimeTrack;
      AppCompatTextView labelTotalHourNetTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalHourNetTimeTrack == null) {
        break missingId;
      }

      id = R.id.label_totalHourTimeTrack;
      AppCompatTextView labelTotalHourTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalHourTimeTrack == null) {
        break missingId;
      }

      id = R.id.periodTimeText;
      AppCompatTextView periodTimeText = ViewBindings.findChildViewById(rootView, id);
      if (periodTimeText == null) {
        break missingId;
      }

      id = R.id.selectPeriodContainer;
      LinearLayout selectPeriodContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectPeriodContainer == null) {
        break missingId;
      }

      id = R.id.totalHourMiscellaneousContainer;
      LinearLayout totalHourMiscellaneousContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalHourMiscellaneousContainer == null) {
        break missingId;
      }

      id = R.id.totalHourMiscellaneousText;
      AppCompatTextView totalHourMiscellaneousText = ViewBindings.findChildViewById(rootView, id);
      if (totalHourMiscellaneousText == null) {
        break missingId;
      }

      id = R.id.totalHourNetTimeTrackContainer;
      LinearLayout totalHourNetTimeTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalHourNetTimeTrackContainer == null) {
        break missingId;
      }

      id = R.id.totalHourNetTimeTrackText;
      AppCompatTextView totalHourNetTimeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (totalHourNetTimeTrackText == null) {
        break missingId;
      }

      id = R.id.totalHourTimeTrackContainer;
      LinearLayout totalHourTimeTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalHourTimeTrackContainer == null) {
        break missingId;
      }

      id = R.id.totalHourTimeTrackText;
      AppCompatTextView totalHourTimeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (totalHourTimeTrackText == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; any other root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new FragmentWgReportTimeTrackBinding((ScrollView) rootView, divider5, labelPeriodTime,
          labelTotalHourMiscellaneous, labelTotalHourNetTimeTrack, labelTotalHourTimeTrack,
          periodTimeText, selectPeriodContainer, totalHourMiscellaneousContainer,
          totalHourMiscellaneousText, totalHourNetTimeTrackContainer, totalHourNetTimeTrackText,
          totalHourTimeTrackContainer, totalHourTimeTrackText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message identifies the view by name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
