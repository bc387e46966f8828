/*
 * Maps the picker's wheels to the Persian calendar. Reading a moment goes through PersianCalendar.
 * Building one goes from the Persian date to a Julian day, then to a Gregorian date, then to that
 * local day at the given hour and minute.
 */
package im.actor.sdk.util.persian.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar;
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendarUtils;

/**
 * The date (and time) picker of the Persian calendar.
 */
public class PersianDatePicker extends BaseDatePicker {

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int[] fields(long millis) {
        PersianCalendar c = new PersianCalendar(millis);
        return new int[]{c.getPersianYear(), c.getPersianMonth(), c.getPersianDay()};
    }

    @Override
    long millis(int year, int month, int day, int hour, int minute) {
        // Julian day 2440588 is 1970-01-01.
        long utcMidnight = (PersianCalendarUtils.persianToJulian(year, month - 1, day) - 2440588) * 86400000L;
        // The UTC calendar only recovers the Gregorian year, month and day; the final moment is
        // built in the default zone.
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMidnight);
        return new GregorianCalendar(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                hour, minute).getTimeInMillis();
    }

    @Override
    int daysInMonth(int year, int month) {
        // Months 1 to 6 have 31 days and months 7 to 11 have 30; month 12 has 30 in a leap year
        // and 29 otherwise.
        return month <= 6 ? 31 : month <= 11 || PersianCalendarUtils.isPersianLeapYear(year) ? 30 : 29;
    }

    public PersianCalendar getDisplayPersianDate() {
        return new PersianCalendar(displayMillis());
    }
}
