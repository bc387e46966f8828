/*
 * Builds year, month and day NumberPicker wheels from an inflated layout, plus hour and minute
 * wheels made in code, and keeps the day wheel's maximum in step with the chosen year and month.
 * Subclasses supply the calendar through fields, millis and daysInMonth. The constructor calls
 * these before any subclass constructor body runs, so they must not rely on subclass fields.
 * setDisplayDate pushes a moment into the wheels, and displayMillis reads one back from them.
 */
package im.actor.sdk.util.persian.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import im.actor.sdk.databinding.PickerDateDialogBinding;
import im.actor.sdk.util.ViewUtils;

/**
 * Year, month and day wheels (and hour and minute while time is enabled) of one calendar; the
 * subclass converts between its calendar's fields and a moment.
 */
abstract class BaseDatePicker extends LinearLayout {

    private final PickerDateDialogBinding binding;
    private final NumberPicker hour;
    private final NumberPicker minute;

    BaseDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PickerDateDialogBinding.inflate(LayoutInflater.from(context), this, true);
        hour = wheel(0, 23);
        minute = wheel(0, 59);
        binding.datePickerTimeSectionLL.addView(hour);
        binding.datePickerTimeSectionLL.addView(minute);
        ViewUtils.goneView(binding.daylight, false);
        ViewUtils.goneView(binding.descriptionTextView, false);
        binding.monthNumberPicker.setMinValue(1);
        binding.monthNumberPicker.setMaxValue(12);
        binding.dayNumberPicker.setMinValue(1);
        // The year range covers a century on either side of the current year in the subclass's
        // calendar; for example, 1403 gives 1303 to 1503.
        int year = fields(System.currentTimeMillis())[0];
        setMinYear(year - 100);
        setMaxYear(year + 100);
        // Only year and month changes resize the day wheel. NumberPicker clamps the current day
        // when the maximum drops, for example from 31 to 29 for a short month.
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> binding.dayNumberPicker.setMaxValue(
                daysInMonth(binding.yearNumberPicker.getValue(), binding.monthNumberPicker.getValue()));
        binding.yearNumberPicker.setOnValueChangedListener(fixDays);
        binding.monthNumberPicker.setOnValueChangedListener(fixDays);
        setDisplayDate(new Date());
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        return p;
    }

    /** year, month (1-12) and day of the moment in this calendar. */
    abstract int[] fields(long millis);

    /** The local moment of that day at hour:minute. */
    abstract long millis(int year, int month, int day, int hour, int minute);

    abstract int daysInMonth(int year, int month);

    public void setDisplayDate(Date date) {
        int[] f = fields(date.getTime());
        binding.yearNumberPicker.setValue(f[0]);
        binding.monthNumberPicker.setValue(f[1]);
        // The day maximum is set before the day value; otherwise a 31st could be clamped by the
        // previous month's shorter maximum.
        binding.dayNumberPicker.setMaxValue(daysInMonth(f[0], f[1]));
        binding.dayNumberPicker.setValue(f[2]);
        // Hour and minute come from the default-zone Calendar, whatever the subclass's calendar
        // is.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
    }

    public void setTimeEnable(boolean enable) {
        binding.datePickerTimeSectionLL.setVisibility(enable ? VISIBLE : GONE);
        // Disabling time zeroes hour and minute, so displayMillis then yields the day's midnight.
        if (!enable) {
            hour.setValue(0);
            minute.setValue(0);
        }
    }

    public void setMinYear(int year) {
        binding.yearNumberPicker.setMinValue(year);
    }

    public void setMaxYear(int year) {
        binding.yearNumberPicker.setMaxValue(year);
    }

    long displayMillis() {
        return millis(binding.yearNumberPicker.getValue(), binding.monthNumberPicker.getValue(),
                binding.dayNumberPicker.getValue(), hour.getValue(), minute.getValue());
    }
}
