package im.actor.sdk.util;

import android.content.Context;

import java.util.Calendar;

/**
 * Date helpers over the device's calendar and time zone.
 */
public class DateUtils {

    /**
     * Compares the calendar days of two instants, ignoring the time of day: -1 when first's day is
     * earlier, 0 for the same day, 1 when it is later.
     */
    public static int compareYearMonthDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        for (int field : fields) {
            int diff = Integer.compare(a.get(field), b.get(field));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * The start (00:00) of date's day in the device's time zone, whatever calendar the app shows.
     */
    public static long getStartDateIgnoreCalendarType(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The day of date against today's.
     */
    public static int compareYearMonthDay(long date) {
        return compareYearMonthDay(date, System.currentTimeMillis());
    }

    /**
     * From the first instant of a period to its last one.
     */
    public static class DateRange {
        public final long startDate;
        public final long endDate;

        public DateRange(long startDate, long endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * The week (from the locale's first day of the week) that holds date.
     */
    public static DateRange getWeek(long date) {
        Calendar start = startOfDay(date);
        while (start.get(Calendar.DAY_OF_WEEK) != start.getFirstDayOfWeek()) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        return new DateRange(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    /**
     * The calendar month that holds date.
     */
    public static DateRange getMonth(long date) {
        Calendar start = startOfDay(date);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return new DateRange(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    /**
     * The day that holds date.
     */
    public static DateRange getDay(long date) {
        return period(startOfDay(date), Calendar.DAY_OF_MONTH);
    }

    /**
     * The calendar year that holds date.
     */
    public static DateRange getYear(long date) {
        Calendar start = startOfDay(date);
        start.set(Calendar.DAY_OF_YEAR, 1);
        return period(start, Calendar.YEAR);
    }

    /**
     * The period (field: DAY_OF_MONTH, WEEK_OF_YEAR, MONTH or YEAR) after the one that holds date.
     */
    public static DateRange getNext(int field, long date) {
        return getPeriod(field, date, 1);
    }

    /**
     * The period (as in getNext) before the one that holds date.
     */
    public static DateRange getPrev(int field, long date) {
        return getPeriod(field, date, -1);
    }

    private static DateRange getPeriod(int field, long date, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.add(field, amount);
        switch (field) {
            case Calendar.DAY_OF_MONTH:
                return getDay(c.getTimeInMillis());
            case Calendar.WEEK_OF_YEAR:
                return getWeek(c.getTimeInMillis());
            case Calendar.MONTH:
                return getMonth(c.getTimeInMillis());
            default:
                return getYear(c.getTimeInMillis());
        }
    }

    private static DateRange period(Calendar start, int field) {
        Calendar end = (Calendar) start.clone();
        end.add(field, 1);
        return new DateRange(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    private static Calendar startOfDay(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The day of date as the chats show it: "Today", "Yesterday" or the date, in the device's language.
     */
    public static String formatDate(long date, Context context) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (compareYearMonthDay(date, yesterday.getTimeInMillis()) < 0) {
            return android.text.format.DateUtils.formatDateTime(context, date,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE);
        }
        return android.text.format.DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                android.text.format.DateUtils.DAY_IN_MILLIS, android.text.format.DateUtils.FORMAT_SHOW_DATE).toString();
    }
}
