/*
 * Shows a date picker dialog, with optional time, in either the Persian or the Gregorian calendar,
 * chosen from the application's calendar type when the object is created. Callers set the year
 * bounds and the time toggle, then call show with a start date and an OK callback. Inside that
 * callback they read the chosen value with getTime or getLongDateAndTimeFull, which query the
 * picker view that show created.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.core.modules.workspace.storage.CalendarType;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.util.persian.datepicker.GregorianDatePicker;
import im.actor.sdk.util.persian.datepicker.PersianDatePicker;
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar;

import java.util.Date;
import java.util.GregorianCalendar;

public class DatePicker {
    private GregorianDatePicker gregorianDatePicker;
    private PersianDatePicker persianDatePicker;
    /**
     * Fixed at construction, so a later change of the app setting does not affect an existing
     * instance.
     */
    private CalendarType calendarType;
    private boolean isTimeEnable = true;
    private Context context;
    private Integer minYear;
    private Integer maxYear;

    public DatePicker(Context context) {
        this.context = context;
        calendarType = ActorSDKApplication.getCalendarType();
    }

    public Integer getMinYear() {
        return minYear;
    }

    public Integer getMaxYear() {
        return maxYear;
    }

    public void setTimeEnable(boolean timeEnable) {
        isTimeEnable = timeEnable;
    }

    /**
     * setMinYear, setMaxYear and setTimeEnable must be called before this, because their values
     * are copied into the picker only here. The dialog and picker view are rebuilt on every call.
     */
    public void show(long dateInMillis, Runnable onOKClicked) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        final LayoutInflater inflater = LayoutInflater.from(context);

        View datePickerView = null;
        if (calendarType == CalendarType.PERSIAN) {
            datePickerView = inflater.inflate(R.layout.picker_persian_date_dialog, null);
        } else if (calendarType == CalendarType.GREGORIAN) {
            datePickerView = inflater.inflate(R.layout.picker_gregorian_date_dialog, null);
        }

        builder.setView(datePickerView);
        builder.setTitle(R.string.dialog_select_date_title);

        AlertDialog dlg = builder.create();
        // The go-to-today button resets the displayed date to now but keeps the dialog open.
        AppCompatImageView goToTodayView = datePickerView.findViewById(R.id.calendarGoToTodayIV);
        if (calendarType == CalendarType.PERSIAN) {
            persianDatePicker = datePickerView.findViewById(R.id.persianDatePicker);
            persianDatePicker.setDisplayDate(new Date(dateInMillis));
            persianDatePicker.setTimeEnable(isTimeEnable);

            // Null bounds leave the picker's own defaults in place.
            if(minYear != null)
                persianDatePicker.setMinYear(minYear);
            if(maxYear != null)
                persianDatePicker.setMaxYear(maxYear);

            goToTodayView.setOnClickListener(v -> persianDatePicker.setDisplayDate(new Date()));
        } else if (calendarType == CalendarType.GREGORIAN) {
            gregorianDatePicker = datePickerView.findViewById(R.id.gregorianDatePicker);
            gregorianDatePicker.setDisplayDate(new Date(dateInMillis));
            gregorianDatePicker.setTimeEnable(isTimeEnable);

            if(minYear != null)
                gregorianDatePicker.setMinYear(minYear);
            if(maxYear != null)
                gregorianDatePicker.setMaxYear(maxYear);

            goToTodayView.setOnClickListener(v -> gregorianDatePicker.setDisplayDate(new Date()));
        }


        // Dismisses first and then runs the callback. The picker view keeps its values, so getTime
        // still works inside onOKClicked.
        datePickerView.findViewById(R.id.ok).setOnClickListener(v -> {
            dlg.dismiss();
            onOKClicked.run();
        });

        datePickerView.findViewById(R.id.cancel).setOnClickListener(v -> dlg.dismiss());

        dlg.show();
    }

    public void setMinYear(Integer minYear) {
        this.minYear = minYear;
    }

    public void setMaxYear(Integer maxYear) {
        this.maxYear = maxYear;
    }

    private PersianCalendar getPersianDate() {
        return persianDatePicker.getDisplayPersianDate();
    }

    private GregorianCalendar getGregorianDate() {
        return gregorianDatePicker.getDisplayGregorianDate();
    }


    /**
     * Formats the value of getTime as full date and time or date only, following the same flag
     * that was given to the picker.
     */
    public String getLongDateAndTimeFull() {
        if (isTimeEnable) {
            return ActorSDKMessenger.messenger().getFormatter().formatDateAndTimeFull(getTime());
        } else {
            return ActorSDKMessenger.messenger().getFormatter().formatDateOnlyFull(getTime());
        }
    }

    /**
     * Valid only after show has created the picker for the current calendar type. Any calendar
     * type other than Persian or Gregorian yields 0.
     */
    public long getTime() {
        if (calendarType == CalendarType.PERSIAN) {
            return getPersianDate().getTime().getTime();
        } else if (calendarType == CalendarType.GREGORIAN) {
            return getGregorianDate().getTimeInMillis();
        } else {
            return 0L;
        }
    }


}
