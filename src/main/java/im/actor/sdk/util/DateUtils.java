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
     * The day of date as the chats show it: "Today", "Yesterday" or the date, in the device's language.
     */
    public static String formatDate(long date, Context context) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                android.text.format.DateUtils.DAY_IN_MILLIS, android.text.format.DateUtils.FORMAT_SHOW_DATE).toString();
    }
}
