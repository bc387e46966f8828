package im.actor.sdk.util.persian.calendar.core.models;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Gregorian (civil) date in the local time zone: month is 1-based, day of week as in
 * java.util.Calendar (1 = Sunday ... 7 = Saturday).
 */
public class CivilDate {

    private final GregorianCalendar cal = new GregorianCalendar();

    /**
     * Now.
     */
    public CivilDate() {
    }

    /**
     * Midnight of the given day.
     */
    public CivilDate(int year, int month, int dayOfMonth) {
        cal.clear();
        cal.set(year, month - 1, dayOfMonth);
    }

    public int getYear() {
        return cal.get(Calendar.YEAR);
    }

    public int getMonth() {
        return cal.get(Calendar.MONTH) + 1;
    }

    public int getDayOfMonth() {
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeek() {
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public long getTimeInMillis() {
        return cal.getTimeInMillis();
    }

    public void setTimeInMillis(long millis) {
        cal.setTimeInMillis(millis);
    }
}
