/*
 * Binds the views of the period-report selection dialog layout to typed public fields, so callers
 * reach them without repeated lookups. Instances come only from the static inflate and bind
 * methods, because the constructor is private. Both inflate overloads build the view tree and pass
 * it to bind, which looks up 22 child views by id and hands them to the constructor. Either every
 * field is set and non-null, or bind throws before any instance exists and names the first id it
 * could not find. The binding holds only these final references, so one instance belongs to one
 * inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class DialogTimeTrackSelectPeriodReportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind, narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RadioButton dailyRadioButton;

  @NonNull
  public final DividerView divider1;

  @NonNull
  public final DividerView divider2;

  @NonNull
  public final ConstraintLayout endDateContainer;

  @NonNull
  public final AppCompatTextView endDateText;

  @NonNull
  public final AppCompatImageView iconEndDate;

  @NonNull
  public final AppCompatImageView iconStartDate;

  @NonNull
  public final AppCompatTextView labelEndDate;

  @NonNull
  public final AppCompatTextView labelStartDate;

  @NonNull
  public final LinearLayout layTextEndDate;

  @NonNull
  public final LinearLayout layTextStartDate;

  @NonNull
  public final LinearLayout layoutSelectDate;

  @NonNull
  public final RadioButton monthlyRadioButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final RadioButton optionalRadioButton;

  @NonNull
  public final ConstraintLayout startDateContainer;

  @NonNull
  public final AppCompatTextView startDateText;

  @NonNull
  public final RadioGroup timeRadioGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioButton weeklyRadioButton;

  @NonNull
  public final RadioButton yearlyRadioButton;

  private DialogTimeTrackSelectPeriodReportBinding(@NonNull ScrollView rootView,
      @NonNull TextView cancelButton, @NonNull RadioButton dailyRadioButton,
      @NonNull DividerView divider1, @NonNull DividerView divider2,
      @NonNull ConstraintLayout endDateContainer, @NonNull AppCompatTextView endDateText,
      @NonNull AppCompatImageView iconEndDate, @NonNull AppCompatImageView iconStartDate,
      @NonNull AppCompatTextView labelEndDate, @NonNull AppCompatTextView labelStartDate,
      @NonNull LinearLayout layTextEndDate, @NonNull LinearLayout layTextStartDate,
      @NonNull LinearLayout layoutSelectDate, @NonNull RadioButton monthlyRadioButton,
      @NonNull TextView okButton, @NonNull RadioButton optionalRadioButton,
      @NonNull ConstraintLayout startDateContainer, @NonNull AppCompatTextView startDateText,
      @NonNull RadioGroup timeRadioGroup, @NonNull TextView titleText,
      @NonNull RadioButton weeklyRadioButton, @NonNull RadioButton yearlyRadioButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dailyRadioButton = dailyRadioButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.endDateContainer = endDateContainer;
    this.endDateText = endDateText;
    this.iconEndDate = iconEndDate;
    this.iconStartDate = iconStartDate;
    this.labelEndDate = labelEndDate;
    this.labelStartDate = labelStartDate;
    this.layTextEndDate = layTextEndDate;
    this.layTextStartDate = layTextStartDate;
    this.layoutSelectDate = layoutSelectDate;
    this.monthlyRadioButton = monthlyRadioButton;
    this.okButton = okButton;
    this.optionalRadioButton = optionalRadioButton;
    this.startDateContainer = startDateContainer;
    this.startDateText = startDateText;
    this.timeRadioGroup = timeRadioGroup;
    this.titleText = titleText;
    this.weeklyRadioButton = weeklyRadioButton;
    this.yearlyRadioButton = yearlyRadioButton;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container, and
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static DialogTimeTrackSelectPeriodReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot set to false, even when attachToParent is true. With
   * attachToRoot true, LayoutInflater returns the parent rather than the inflated root, so bind
   * would search the wrong view and the ScrollView cast would fail. The parent is still passed so
   * that the root's layout parameters are generated for that container.
   */
  @NonNull
  public static DialogTimeTrackSelectPeriodReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time_track_select_period_report, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the @Nullable annotation does not guard this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ScrollView root whose descendants carry all 22 ids. Lookups run in a fixed order, so
   * only the first missing id is reported. The cast happens after every lookup has succeeded, so a
   * wrong root type whose children all match fails with a ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static DialogTimeTrackSelectPeriodReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves the labeled block with id still holding the id that failed. The
    // success path returns from inside the block, so reaching the code after it always means a
    // view was missing.
    missingId: {
      // For example, if cancel_button is found but daily_radio_button is not, the break at the
      // second check leaves id equal to R.id.daily_radio_button, and that is the id named in the
      // exception.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.daily_radio_button;
      RadioButton dailyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyRadioButton == null) {
        break missingId;
      }

      id = R.id.divider1;
      DividerView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      DividerView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.endDateContainer;
      ConstraintLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.endDateText;
      AppCompatTextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.icon_end_date;
      AppCompatImageView iconEndDate = ViewBindings.findChildViewById(rootView, id);
      if (iconEndDate == null) {
        break missingId;
      }

      id = R.id.icon_start_date;
      AppCompatImageView iconStartDate = ViewBindings.findChildViewById(rootView, id);
      if (iconStartDate == null) {
        break missingId;
      }

      id = R.id.label_end_date;
      AppCompatTextView labelEndDate = ViewBindings.findChildViewById(rootView, id);
      if (labelEndDate == null) {
        break missingId;
      }

      id = R.id.label_start_date;
      AppCompatTextView labelStartDate = ViewBindings.findChildViewById(rootView, id);
      if (labelStartDate == null) {
        break missingId;
      }

      id = R.id.lay_text_end_date;
      LinearLayout layTextEndDate = ViewBindings.findChildViewById(rootView, id);
      if (layTextEndDate == null) {
        break missingId;
      }

      id = R.id.lay_text_start_date;
      LinearLayout layTextStartDate = ViewBindings.findChildViewById(rootView, id);
      if (layTextStartDate == null) {
        break missingId;
      }

      id = R.id.layout_select_date;
      LinearLayout layoutSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectDate == null) {
        break missingId;
      }

      id = R.id.monthly_radio_button;
      RadioButton monthlyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadioButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.optional_radio_button;
      RadioButton optionalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalRadioButton == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      ConstraintLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateText;
      AppCompatTextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.time_radio_group;
      RadioGroup timeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeRadioGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.weekly_radio_button;
      RadioButton weeklyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRadioButton == null) {
        break missingId;
      }

      id = R.id.yearly_radio_button;
      RadioButton yearlyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadioButton == null) {
        break missingId;
      }

      // Casting here rather than at the start means a missing child is reported before any type
      // mismatch of the root.
      return new DialogTimeTrackSelectPeriodReportBinding((ScrollView) rootView, cancelButton,
          dailyRadioButton, divider1, divider2, endDateContainer, endDateText, iconEndDate,
          iconStartDate, labelEndDate, labelStartDate, layTextEndDate, layTextStartDate,
          layoutSelectDate, monthlyRadioButton, okButton, optionalRadioButton, startDateContainer,
          startDateText, timeRadioGroup, titleText, weeklyRadioButton, yearlyRadioButton);
    }
    // Turns the failing numeric id into its resource name, in the form
    // package:id/daily_radio_button, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
