/*
 * Gregorian date arithmetic for the calendar view. Days are stepped through epoch millis: a cell's
 * local-midnight millis plus or minus ONE_DAY, with half a day added before CivilDate reads the
 * date back. The half day means a 23- or 25-hour day at a daylight-saving change still lands on
 * the intended date. startDiff and endDiff turn a day of the week into the number of cells before
 * and after it in its row, for the chosen week start. The week, range and count methods combine
 * these with whole-day counts, got by rounding millis differences. initCalendarForMonthView builds
 * its page only through getCalendar, getPreCalendar, getNextCalendar and the diff steps, so the
 * page follows whichever system those steps use.
 */
package im.actor.core.modules.workspace.calendar.util;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;

/**
 * Date arithmetic of the calendar view in one calendar system. This base does it for the
 * Gregorian calendar; PersianCalendarUtil overrides each step for the Persian one. Week days are
 * numbered as java.util.Calendar does (1 = Sunday); weekStart 1 = Sunday, 2 = Monday, 7 = Saturday.
 */
public abstract class BaseCalendarUtil {

    /**
     * A fixed 24-hour day in milliseconds; the half-day offsets and the rounding below absorb days
     * that are an hour shorter or longer.
     */
    protected static final long ONE_DAY = 86400000L;

    private static Calendar fromCivil(CivilDate d) {
        Calendar c = new Calendar();
        c.setUpGregorian(d.getYear(), d.getMonth(), d.getDayOfMonth());
        return c;
    }

    /**
     * The cells before this week day in its row. For every week start, startDiff plus endDiff is
     * 6. Example: with a Monday start (2), Wednesday (4) gives 2.
     */
    private static int startDiff(int week, int weekStart) {
        if (weekStart == 1) {
            return week - 1;
        } else if (weekStart == 2) {
            return week == 1 ? 6 : week - weekStart;
        }
        // Any weekStart other than 1 or 2 is treated as a Saturday start: Saturday gives 0, Sunday
        // 1, Friday 6.
        return week == 7 ? 0 : week;
    }

    /**
     * The cells after this week day in its row. Example: with a Monday start, Wednesday gives 8 -
     * 4 = 4, and 2 + 4 = 6.
     */
    private static int endDiff(int week, int weekStart) {
        if (weekStart == 1) {
            return 7 - week;
        } else if (weekStart == 2) {
            return week == 1 ? 0 : 8 - week;
        }
        return week == 7 ? 6 : 6 - week;
    }

    /**
     * Friday, the weekly holiday.
     */
    public boolean isWeekend(Calendar calendar) {
        // Only day of week 6 counts as the weekend, whatever weekStart is.
        return getWeekFormCalendar(calendar) == 6;
    }

    public int getMonthDaysCount(int year, int month) {
        // The month is shifted to GregorianCalendar's 0-based form, and getActualMaximum gives
        // that month's real length, such as 29 for February of a leap year.
        return new java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    public boolean isLeapYear(int year) {
        return new java.util.GregorianCalendar().isLeapYear(year);
    }

    public List<Calendar> initCalendarForWeekView(Calendar calendar, CalendarViewDelegate delegate, int weekStart) {
        // Cells from the given day to the end of its row. The loop makes end + 1 cells, which is
        // seven when the given day starts its row, as getWeekCalendars ensures.
        int end = getWeekViewEndDiff(calendar.getYear(), calendar.getMonth(), calendar.getDay(), weekStart);
        long start = calendar.getTimeInMillis();
        ArrayList<Calendar> res = new ArrayList<>();
        CivilDate d = new CivilDate();
        for (int j = 0; j <= end; j++) {
            // j is widened to long by ONE_DAY, and the half-day offset reads noon so
            // daylight-saving shifts cannot skip or repeat a date.
            d.setTimeInMillis(start + j * ONE_DAY + ONE_DAY / 2);
            Calendar c = fromCivil(d);
            // The current day is matched by year, month and day only; every cell in a week row
            // counts as being in the current month.
            c.setCurrentDay(c.equals(delegate.getCurrentDay()));
            c.setCurrentMonth(true);
            c.setWeekend(isWeekend(c));
            res.add(c);
        }
        return res;
    }

    public int getMonthViewStartDiff(int year, int month, int weekStart) {
        // The leading cells on a month page are the cells before day 1 in its row.
        return startDiff(new CivilDate(year, month, 1).getDayOfWeek(), weekStart);
    }

    public int getMonthViewStartDiff(Calendar calendar, int weekStart) {
        return getMonthViewStartDiff(calendar.getYear(), calendar.getMonth(), weekStart);
    }

    public int getMonthEndDiff(int year, int month, int day, int weekStart) {
        return endDiff(new CivilDate(year, month, day).getDayOfWeek(), weekStart);
    }

    public int getWeekViewStartDiff(int year, int month, int day, int weekStart) {
        return startDiff(new CivilDate(year, month, day).getDayOfWeek(), weekStart);
    }

    public int getWeekViewEndDiff(int year, int month, int day, int weekStart) {
        return endDiff(new CivilDate(year, month, day).getDayOfWeek(), weekStart);
    }

    public Calendar getPreCalendar(Calendar calendar) {
        CivilDate d = new CivilDate();
        d.setTimeInMillis(calendar.getTimeInMillis() - ONE_DAY / 2);
        return fromCivil(d);
    }

    public Calendar getNextCalendar(Calendar calendar) {
        CivilDate d = new CivilDate();
        d.setTimeInMillis(calendar.getTimeInMillis() + ONE_DAY + ONE_DAY / 2);
        return fromCivil(d);
    }

    public int getWeekFormCalendar(Calendar calendar) {
        return new CivilDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()).getDayOfWeek();
    }

    public boolean isCalendarInRange(Calendar calendar, int minYear, int minYearMonth, int minYearDay,
                                     int maxYear, int maxYearMonth, int maxYearDay) {
        long t = calendar.getTimeInMillis();
        return new CivilDate(minYear, minYearMonth, minYearDay).getTimeInMillis() <= t
                && t <= new CivilDate(maxYear, maxYearMonth, maxYearDay).getTimeInMillis();
    }

    public int getWeekCountBetweenBothCalendar(int minYear, int minYearMonth, int minYearDay,
                                               int maxYear, int maxYearMonth, int maxYearDay, int weekStart) {
        int minAdd = getWeekViewStartDiff(minYear, minYearMonth, minYearDay, weekStart);
        int maxAdd = getWeekViewEndDiff(maxYear, maxYearMonth, maxYearDay, weekStart);
        // Rounding absorbs daylight-saving shifts; for example, a span that is one hour short of a
        // day gives 0.958 and counts as 1.
        long days = Math.round((new CivilDate(maxYear, maxYearMonth, maxYearDay).getTimeInMillis()
                - new CivilDate(minYear, minYearMonth, minYearDay).getTimeInMillis()) / (double) ONE_DAY);
        // Example: with a Monday start, a minimum on a Wednesday (minAdd 2) and a maximum on the
        // Sunday after it (maxAdd 0, days 4) give (2 + 0 + 4 + 1) / 7 = 1 row.
        return (int) ((minAdd + maxAdd + days + 1) / 7);
    }

    public int getWeekFromCalendarStartWithMinCalendar(Calendar calendar, int minYear, int minYearMonth,
                                                       int minYearDay, int weekStart) {
        int week = getWeekViewStartDiff(minYear, minYearMonth, minYearDay, weekStart);
        long days = Math.round((calendar.getTimeInMillis()
                - new CivilDate(minYear, minYearMonth, minYearDay).getTimeInMillis()) / (double) ONE_DAY);
        // A 1-based row index counted from the minimum's row. Example: the same Wednesday minimum
        // (offset 2) and the next Monday (days 5) give (2 + 5) / 7 + 1 = 2.
        return (int) ((week + days) / 7) + 1;
    }

    public Calendar getFirstCalendarStartWithMinCalendar(int minYear, int minYearMonth, int minYearDay,
                                                         int week, int weekStart) {
        // 7L keeps the week jump in long arithmetic; the jump is counted from the minimum's
        // midnight.
        long d = (week - 1) * 7L * ONE_DAY + new CivilDate(minYear, minYearMonth, minYearDay).getTimeInMillis();
        CivilDate c = new CivilDate();
        c.setTimeInMillis(d + ONE_DAY / 2);
        int offset = getWeekViewStartDiff(c.getYear(), c.getMonth(), c.getDayOfMonth(), weekStart);
        // Steps back offset days from the jumped-to day to the first cell of its row.
        c.setTimeInMillis(d - offset * ONE_DAY + ONE_DAY / 2);
        return fromCivil(c);
    }

    public int differ(Calendar calendar1, Calendar calendar2) {
        // Signed and rounded to whole days: positive when calendar1 is the later day.
        return (int) Math.round((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (double) ONE_DAY);
    }

    public List<Calendar> getWeekCalendars(Calendar calendar, CalendarViewDelegate delegate) {
        // Moves back w days to the start of the row, then builds the seven-cell row from there.
        int w = getWeekViewStartDiff(calendar.getYear(), calendar.getMonth(), calendar.getDay(), delegate.getWeekStart());
        CivilDate c = new CivilDate();
        c.setTimeInMillis(calendar.getTimeInMillis() - w * ONE_DAY + ONE_DAY / 2);
        return initCalendarForWeekView(fromCivil(c), delegate, delegate.getWeekStart());
    }

    public boolean isMinRangeEdge(Calendar calendar, CalendarViewDelegate delegate) {
        // True only strictly before the minimum day; the minimum day itself is not an edge.
        return calendar.getTimeInMillis()
                < new CivilDate(delegate.getMinYear(), delegate.getMinYearMonth(), delegate.getMinYearDay()).getTimeInMillis();
    }

    public CivilDate getFirstDayOfMonthStartMillis(Calendar calendar) {
        return new CivilDate(calendar.getYear(), calendar.getMonth(), 1);
    }

    public CivilDate getLastDayOfMonthEndMillis(Calendar calendar) {
        CivilDate d = new CivilDate(calendar.getYear(), calendar.getMonth(),
                getMonthDaysCount(calendar.getYear(), calendar.getMonth()));
        // Adding ONE_DAY less one second moves from the last day's midnight to its final second.
        d.setTimeInMillis(d.getTimeInMillis() + ONE_DAY - 1000);
        return d;
    }

    // Steps shared by both calendar systems, built on the ones above.

    public boolean isMonthInRange(int year, int month, int minYear, int minYearMonth, int maxYear, int maxYearMonth) {
        // year * 12 + month turns months into one scale that crosses years. Example: year 1, month
        // 12 gives 24 and year 2, month 1 gives 25.
        int v = year * 12 + month;
        return v >= minYear * 12 + minYearMonth && v <= maxYear * 12 + maxYearMonth;
    }

    /**
     * A day of this calendar system (the utils read year/month/day in their own system).
     */
    public Calendar getCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setUpGregorian(year, month, day);
        // Going back a day and then forward a day lands on the same date, but builds it through
        // this util's stepping, so the result has the form the other steps produce.
        return getNextCalendar(getPreCalendar(c));
    }

    /**
     * The cells of a month page: the leading days of the month before, the month, and the
     * trailing days, six weeks in all.
     */
    public List<Calendar> initCalendarForMonthView(int year, int month, CalendarViewDelegate delegate) {
        Calendar c = getCalendar(year, month, 1);
        // The page starts pre days before the 1st, which fills the leading cells with the previous
        // month.
        int pre = getMonthViewStartDiff(year, month, delegate.getWeekStart());
        for (int i = 0; i < pre; i++) {
            c = getPreCalendar(c);
        }
        ArrayList<Calendar> res = new ArrayList<>();
        // Always six rows of seven cells, whatever the length of the month; the cells left over
        // take the next month's days.
        for (int i = 0; i < 42; i++) {
            // Cells from a neighbouring month fail the year and month check and are marked as
            // outside the current month.
            c.setCurrentMonth(c.getYear() == year && c.getMonth() == month);
            c.setCurrentDay(c.equals(delegate.getCurrentDay()));
            c.setWeekend(isWeekend(c));
            res.add(c);
            // getNextCalendar returns a new cell each time, so the page holds 42 separate objects.
            c = getNextCalendar(c);
        }
        return res;
    }
}
