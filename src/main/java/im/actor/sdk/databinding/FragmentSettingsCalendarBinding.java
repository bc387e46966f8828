/*
 * Inflates the fragment_settings_calendar layout and collects its named views into final fields: a
 * radio group, two radio buttons, two check boxes, cancel and done icons, a sync container with
 * two texts, a title, a sheet handle and a toolbar. Both inflate overloads end in bind. bind looks
 * up each child by id, stops at the first one it cannot find and throws, and otherwise passes
 * every view to the private constructor. The LinearLayout root is kept privately and returned by
 * getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

/**
 * Instances are only built inside bind, so every public field refers to a view that
 * findChildViewById returned as non-null. All fields are final and are set once in the
 * constructor.
 */
public final class FragmentSettingsCalendarBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout. If a layout's root is of another type,
   * the cast fails with ClassCastException after all lookups have succeeded, not with the
   * missing-id message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final RadioGroup calendarSettingCalendarTypeContainerRG;

  @NonNull
  public final RadioButton calendarSettingCalendarTypeGregorianRB;

  @NonNull
  public final RadioButton calendarSettingCalendarTypePersianRB;

  @NonNull
  public final AppCompatImageView calendarSettingCancelBT;

  @NonNull
  public final MaterialCheckBox calendarSettingDayLightTimeCB;

  @NonNull
  public final AppCompatImageView calendarSettingDoneBT;

  @NonNull
  public final MaterialCheckBox calendarSettingSyncCalendarCB;

  @NonNull
  public final ConstraintLayout calendarSettingSyncCalendarContainerCL;

  @NonNull
  public final AppCompatTextView calendarSettingSyncCalendarProblemTV;

  @NonNull
  public final AppCompatTextView calendarSettingSyncCalendarTitleTV;

  @NonNull
  public final AppCompatTextView calendarSettingTitleTV;

  /**
   * The constructor is private and takes the views in the same order that bind passes them. Adding
   * a view means changing the field list, this parameter list and the call in bind together.
   */
  private FragmentSettingsCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull RadioGroup calendarSettingCalendarTypeContainerRG,
      @NonNull RadioButton calendarSettingCalendarTypeGregorianRB,
      @NonNull RadioButton calendarSettingCalendarTypePersianRB,
      @NonNull AppCompatImageView calendarSettingCancelBT,
      @NonNull MaterialCheckBox calendarSettingDayLightTimeCB,
      @NonNull AppCompatImageView calendarSettingDoneBT,
      @NonNull MaterialCheckBox calendarSettingSyncCalendarCB,
      @NonNull ConstraintLayout calendarSettingSyncCalendarContainerCL,
      @NonNull AppCompatTextView calendarSettingSyncCalendarProblemTV,
      @NonNull AppCompatTextView calendarSettingSyncCalendarTitleTV,
      @NonNull AppCompatTextView calendarSettingTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.calendarSettingCalendarTypeContainerRG = calendarSettingCalendarTypeContainerRG;
    this.calendarSettingCalendarTypeGregorianRB = calendarSettingCalendarTypeGregorianRB;
    this.calendarSettingCalendarTypePersianRB = calendarSettingCalendarTypePersianRB;
    this.calendarSettingCancelBT = calendarSettingCancelBT;
    this.calendarSettingDayLightTimeCB = calendarSettingDayLightTimeCB;
    this.calendarSettingDoneBT = calendarSettingDoneBT;
    this.calendarSettingSyncCalendarCB = calendarSettingSyncCalendarCB;
    this.calendarSettingSyncCalendarContainerCL = calendarSettingSyncCalendarContainerCL;
    this.calendarSettingSyncCalendarProblemTV = calendarSettingSyncCalendarProblemTV;
    this.calendarSettingSyncCalendarTitleTV = calendarSettingSyncCalendarTitleTV;
    this.calendarSettingTitleTV = calendarSettingTitleTV;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout parameters declared on the layout's root are not
   * resolved against any container. Use the three-argument form when a parent is available.
   */
  @NonNull
  public static FragmentSettingsCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind needs that root. A non-null parent still supplies layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCalendarBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // The lookups run in a fixed order and the first null leaves the labelled block. Only the
    // earliest missing view is reported, even if several are absent.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.calendarSettingCalendarTypeContainerRG;
      RadioGroup calendarSettingCalendarTypeContainerRG = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCalendarTypeContainerRG == null) {
        break missingId;
      }

      id = R.id.calendarSettingCalendarTypeGregorianRB;
      RadioButton calendarSettingCalendarTypeGregorianRB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCalendarTypeGregorianRB == null) {
        break missingId;
      }

      id = R.id.calendarSettingCalendarTypePersianRB;
      RadioButton calendarSettingCalendarTypePersianRB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCalendarTypePersianRB == null) {
        break missingId;
      }

      id = R.id.calendarSettingCancelBT;
      AppCompatImageView calendarSettingCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCancelBT == null) {
        break missingId;
      }

      id = R.id.calendarSettingDayLightTimeCB;
      MaterialCheckBox calendarSettingDayLightTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingDayLightTimeCB == null) {
        break missingId;
      }

      id = R.id.calendarSettingDoneBT;
      AppCompatImageView calendarSettingDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingDoneBT == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarCB;
      MaterialCheckBox calendarSettingSyncCalendarCB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarCB == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarContainerCL;
      ConstraintLayout calendarSettingSyncCalendarContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarContainerCL == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarProblemTV;
      AppCompatTextView calendarSettingSyncCalendarProblemTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarProblemTV == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarTitleTV;
      AppCompatTextView calendarSettingSyncCalendarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarSettingTitleTV;
      AppCompatTextView calendarSettingTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingTitleTV == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new FragmentSettingsCalendarBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, calendarSettingCalendarTypeContainerRG,
          calendarSettingCalendarTypeGregorianRB, calendarSettingCalendarTypePersianRB,
          calendarSettingCancelBT, calendarSettingDayLightTimeCB, calendarSettingDoneBT,
          calendarSettingSyncCalendarCB, calendarSettingSyncCalendarContainerCL,
          calendarSettingSyncCalendarProblemTV, calendarSettingSyncCalendarTitleTV,
          calendarSettingTitleTV);
    }
    // For example, if calendarSettingCancelBT is absent, id still holds
    // R.id.calendarSettingCancelBT. getResourceName turns it into the full package:id/entry name,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
