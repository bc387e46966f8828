/*
 * Binds the date_picker_fragment layout: a LinearLayout root holding a bottom sheet toolbar, a
 * calendar with its surrounding layout, a scrolling item list and several text and image views.
 * Either inflate overload builds the tree and calls bind. bind looks up fifteen views by id in the
 * order the fields are declared and throws a NullPointerException naming the first id it cannot
 * find. A returned binding has every field set to a non-null view, and the fields are final, so
 * the references stay fixed; callers needing a fresh set must bind again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.core.modules.workspace.calendar.view.CalendarLayout;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.sdk.R;

public final class DatePickerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView cancelBtn;

  /**
   * Despite the LL suffix, this is a MaterialCardView, the type the lookup assigns it to.
   */
  @NonNull
  public final MaterialCardView datePickerCalendarCurrentDateDescLL;

  @NonNull
  public final AppCompatTextView datePickerCalendarDayOccasionDescTV;

  @NonNull
  public final AppCompatTextView datePickerCalendarDayTitleTV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToTodayIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToYearIV;

  @NonNull
  public final RecyclerView datePickerCalendarItemListRV;

  @NonNull
  public final NestedScrollView datePickerCalendarItemsNestedSV;

  /**
   * CalendarLayout and CalendarView are project classes; the binding only holds references to them
   * and wires nothing between them.
   */
  @NonNull
  public final CalendarLayout datePickerCalendarLayoutCL;

  @NonNull
  public final AppCompatTextView datePickerCalendarLoadDataEmptyTV;

  @NonNull
  public final CalendarView datePickerCalendarView;

  /**
   * Declared as a plain TextView, while its neighbours use AppCompatTextView, so only TextView
   * members are available without a cast.
   */
  @NonNull
  public final TextView datePickerCurDateTV;

  @NonNull
  public final AppCompatImageView nextBtn;

  /**
   * Private, so instances come only from bind, which ensures every argument was found; the
   * constructor therefore does no checks of its own.
   */
  private DatePickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView cancelBtn,
      @NonNull MaterialCardView datePickerCalendarCurrentDateDescLL,
      @NonNull AppCompatTextView datePickerCalendarDayOccasionDescTV,
      @NonNull AppCompatTextView datePickerCalendarDayTitleTV,
      @NonNull AppCompatImageView datePickerCalendarGoToTodayIV,
      @NonNull AppCompatImageView datePickerCalendarGoToYearIV,
      @NonNull RecyclerView datePickerCalendarItemListRV,
      @NonNull NestedScrollView datePickerCalendarItemsNestedSV,
      @NonNull CalendarLayout datePickerCalendarLayoutCL,
      @NonNull AppCompatTextView datePickerCalendarLoadDataEmptyTV,
      @NonNull CalendarView datePickerCalendarView, @NonNull TextView datePickerCurDateTV,
      @NonNull AppCompatImageView nextBtn) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.cancelBtn = cancelBtn;
    this.datePickerCalendarCurrentDateDescLL = datePickerCalendarCurrentDateDescLL;
    this.datePickerCalendarDayOccasionDescTV = datePickerCalendarDayOccasionDescTV;
    this.datePickerCalendarDayTitleTV = datePickerCalendarDayTitleTV;
    this.datePickerCalendarGoToTodayIV = datePickerCalendarGoToTodayIV;
    this.datePickerCalendarGoToYearIV = datePickerCalendarGoToYearIV;
    this.datePickerCalendarItemListRV = datePickerCalendarItemListRV;
    this.datePickerCalendarItemsNestedSV = datePickerCalendarItemsNestedSV;
    this.datePickerCalendarLayoutCL = datePickerCalendarLayoutCL;
    this.datePickerCalendarLoadDataEmptyTV = datePickerCalendarLoadDataEmptyTV;
    this.datePickerCalendarView = datePickerCalendarView;
    this.datePickerCurDateTV = datePickerCurDateTV;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params until some
    // container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams apply, while attachToRoot false leaves attaching to the
    // addView below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.date_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so when a break leaves the block, id names the
    // failing view. For example, if datePickerCalendarView is missing, the first twelve lookups
    // succeed, id ends as datePickerCalendarView, and the last two are never tried.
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

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarCurrentDateDescLL;
      MaterialCardView datePickerCalendarCurrentDateDescLL = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarCurrentDateDescLL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayOccasionDescTV;
      AppCompatTextView datePickerCalendarDayOccasionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarDayOccasionDescTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayTitleTV;
      AppCompatTextView datePickerCalendarDayTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarDayTitleTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToTodayIV;
      AppCompatImageView datePickerCalendarGoToTodayIV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToYearIV;
      AppCompatImageView datePickerCalendarGoToYearIV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarGoToYearIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarItemListRV;
      RecyclerView datePickerCalendarItemListRV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarItemListRV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarItemsNestedSV;
      NestedScrollView datePickerCalendarItemsNestedSV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarItemsNestedSV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarLayoutCL;
      // findChildViewById is generic, so the element type comes from the variable. A view with
      // this id but of another class fails here with ClassCastException rather than with the
      // missing-id message.
      CalendarLayout datePickerCalendarLayoutCL = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarLayoutCL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarLoadDataEmptyTV;
      AppCompatTextView datePickerCalendarLoadDataEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarLoadDataEmptyTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarView;
      CalendarView datePickerCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarView == null) {
        break missingId;
      }

      id = R.id.datePickerCurDateTV;
      TextView datePickerCurDateTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCurDateTV == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was handed a view that is not a
      // LinearLayout, after all fifteen lookups have already run.
      return new DatePickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, cancelBtn, datePickerCalendarCurrentDateDescLL,
          datePickerCalendarDayOccasionDescTV, datePickerCalendarDayTitleTV,
          datePickerCalendarGoToTodayIV, datePickerCalendarGoToYearIV, datePickerCalendarItemListRV,
          datePickerCalendarItemsNestedSV, datePickerCalendarLayoutCL,
          datePickerCalendarLoadDataEmptyTV, datePickerCalendarView, datePickerCurDateTV,
          nextBtn);
    }
    // getResourceName formats the id as package:type/entry for the message; it runs only after a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
