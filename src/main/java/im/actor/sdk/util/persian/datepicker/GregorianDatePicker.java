/*
 * Maps the picker's wheels to the default-zone Gregorian calendar, converting between java.util's
 * 0-based months and the wheels' 1-based months in each direction.
 */
package im.actor.sdk.util.persian.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The date (and time) picker of the Gregorian calendar.
 */
public class GregorianDatePicker extends BaseDatePicker {

    public GregorianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int[] fields(long millis) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(millis);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    @Override
    long millis(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    @Override
    int daysInMonth(int year, int month) {
        // Takes the actual maximum for the month's first day, so February yields 29 in leap years
        // and 28 otherwise.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns a fresh calendar set to the wheels' moment; changing it does not move the wheels.
     */
    public GregorianCalendar getDisplayGregorianDate() {
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(displayMillis());
        return c;
    }
}
