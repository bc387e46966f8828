/*
 * Supplies the Persian-calendar versions of the base calendar utility operations: month lengths,
 * leap years, weekday offsets, week and range arithmetic, and month boundary times. Nearly every
 * method turns a Persian year, month and day into a CivilDate with DateConverter.persianToCivil.
 * It then works on that date's dayOfWeek, or on its timeInMillis in whole ONE_DAY steps. Results
 * go back by copying the civil year, month and day into a new Calendar and calling
 * convertToPersian. The week start and week end offsets feed week counting, week indexing, week
 * lookup and the week view builder, and the class keeps no fields of its own between calls.
 */
package im.actor.core.modules.workspace.calendar.util

import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendarUtils

class PersianCalendarUtil : BaseCalendarUtil() {

    /**
     * True only when the civil weekday number from getWeekFormCalendar is 6;
     * initCalendarForWeekView uses it to flag each day it builds.
     */
    override fun isWeekend(calendar: Calendar): Boolean {
        val week = getWeekFormCalendar(calendar)
        return week == 6
    }

    /**
     * Months 1 to 6 have 31 days, 7 to 11 have 30, and 12 has 29 or 30 by isLeapYear; a month
     * outside 1 to 12 matches no branch and gives 0. getLastDayOfMonthEndMillis relies on this
     * count to reach the month's last day.
     */
    override fun getMonthDaysCount(year: Int, month: Int): Int {
        var count = 0
        when (month) {
            1, 2, 3, 4, 5, 6 -> count = 31
            7, 8, 9, 10, 11 -> count = 30
            12 -> count = if (!isLeapYear(year)) 29 else 30
        }
        return count
    }

    override fun isLeapYear(year: Int): Boolean {
        return PersianCalendarUtils.isPersianLeapYear(year)
    }

    /**
     * Builds the days from the given start day through the end of its week as getWeekViewEndDiff
     * counts it: the start day first, then one entry per following day. Every entry is marked as
     * in the current month, an entry equal to the delegate's currentDay is marked current, and
     * weekend days are flagged afterwards. When the start day's week start offset is 0 its end
     * offset is 6, so the list holds seven days.
     */
    override fun initCalendarForWeekView(
        calendar: Calendar,
        mDelegate: CalendarViewDelegate,
        weekStart: Int
    ): List<Calendar> {
        val actorCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        )
        val mDefaultCalendar = actorCalendar.timeInMillis
        // Despite the name, this is the count of days after the start day up to the week's last
        // day.
        val firstDayOfWeek = getWeekViewEndDiff(calendar.year, calendar.month, calendar.day, weekStart)
        val mWeekCalendars = ArrayList<Calendar>()

        actorCalendar.timeInMillis = mDefaultCalendar
        val cal = Calendar()
        cal.year = actorCalendar.year
        cal.month = actorCalendar.month
        cal.day = actorCalendar.dayOfMonth
        cal.convertToPersian()
        if (cal == mDelegate.currentDay) cal.isCurrentDay = true
        cal.isCurrentMonth = true
        mWeekCalendars.add(cal)

        // Each step adds j days to the fixed start millis rather than stepping from the previous
        // day.
        for (j in 1..firstDayOfWeek) {
            actorCalendar.timeInMillis = mDefaultCalendar + j * ONE_DAY
            val dayCalendar = Calendar()
            dayCalendar.year = actorCalendar.year
            dayCalendar.month = actorCalendar.month
            dayCalendar.day = actorCalendar.dayOfMonth
            dayCalendar.convertToPersian()
            if (dayCalendar == mDelegate.currentDay) dayCalendar.isCurrentDay = true
            dayCalendar.isCurrentMonth = true
            mWeekCalendars.add(dayCalendar)
        }

        // Weekend flags are set in a second pass, once all days exist, and each check converts its
        // date again.
        mWeekCalendars.forEach {
            if (isWeekend(it))
                it.isWeekend = true
        }

        return mWeekCalendars
    }

    /**
     * Days shown before the month's first day, taken from its civil weekday w. weekStart 1 gives
     * w-1. weekStart 2 gives 6 when w is 1, otherwise w-2. Any other weekStart gives 0 when w is
     * 7, otherwise w. For w from 1 to 7 every branch stays within 0 to 6. Example: weekStart 2 and
     * w 4 give 2.
     */
    override fun getMonthViewStartDiff(year: Int, month: Int, weekStart: Int): Int {
        val actorCalendar = DateConverter.persianToCivil(PersianDate(year, month, 1))
        val week = actorCalendar.dayOfWeek
        return if (weekStart == 1) { // 代表周日
            week - 1
        } else if (weekStart == 2) { // 代表周一
            if (week == 1) 6 else week - weekStart
        } else {
            if (week == 7) 0 else week
        }
    }

    /**
     * Same rule as the year and month overload, read from the calendar's year and month with day
     * 1.
     */
    override fun getMonthViewStartDiff(calendar: Calendar, weekStart: Int): Int {
        val actorCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, 1)
        )
        val week = actorCalendar.dayOfWeek
        return if (weekStart == 1) { // 代表周日
            week - 1
        } else if (weekStart == 2) { // 代表周一
            if (week == 1) 6 else week - weekStart

        } else {
            if (week == 7) 0 else week
        }
    }

    /**
     * Days from the date forward to its week's last day. weekStart 1 gives 7-w. weekStart 2 gives
     * 0 when w is 1, otherwise 8-w. Any other weekStart gives 6 when w is 7, otherwise 6-w. For
     * each weekStart this plus the matching start offset is always 6, so together they span seven
     * days; weekStart 1 with w 3 gives 2 before and 4 after.
     */
    override fun getMonthEndDiff(year: Int, month: Int, day: Int, weekStart: Int): Int {
        val actorCalendar = DateConverter.persianToCivil(PersianDate(year, month, day))
        val week = actorCalendar.dayOfWeek
        return if (weekStart == 1) { // 代表周日
            7 - week
        } else if (weekStart == 2) { // 代表周一
            if (week == 1) 0 else 8 - week
        } else {
            if (week == 7) 6 else 6 - week
        }
    }

    /**
     * Same offset rule as getMonthViewStartDiff, applied to any day; 0 means the day opens its
     * week.
     */
    override fun getWeekViewStartDiff(year: Int, month: Int, day: Int, weekStart: Int): Int {
        val actorCalendar = DateConverter.persianToCivil(PersianDate(year, month, day))
        val week = actorCalendar.dayOfWeek
        return if (weekStart == 1) { // 代表周日
            week - 1
        } else if (weekStart == 2) { // 代表周一
            if (week == 1) 6 else week - weekStart
        } else {
            if (week == 7) 0 else week
        }
    }

    /**
     * Same rule as getMonthEndDiff for any day; because the two offsets sum to 6, a result of 6
     * means the day opens its week and 0 that it closes it.
     */
    override fun getWeekViewEndDiff(year: Int, month: Int, day: Int, weekStart: Int): Int {
        val actorCalendar = DateConverter.persianToCivil(PersianDate(year, month, day))
        val week = actorCalendar.dayOfWeek
        return if (weekStart == 1) { // 代表周日
            7 - week
        } else if (weekStart == 2) { // 代表周一
            if (week == 1) 0 else 8 - week
        } else {
            if (week == 7) 6 else 6 - week
        }
    }

    /**
     * Steps one ONE_DAY back in civil millis; only year, month and day are set on the new Calendar
     * before convertToPersian, so the input's flags are not carried over.
     */
    override fun getPreCalendar(calendar: Calendar): Calendar {
        val actorCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        )
        actorCalendar.timeInMillis = actorCalendar.timeInMillis - ONE_DAY
        val newCalendar = Calendar()
        newCalendar.year = actorCalendar.year
        newCalendar.month = actorCalendar.month
        newCalendar.day = actorCalendar.dayOfMonth
        newCalendar.convertToPersian()
        return newCalendar
    }


    /**
     * Mirror of getPreCalendar, one ONE_DAY forward; a month or year change comes from the civil
     * round trip rather than from month lengths here.
     */
    override fun getNextCalendar(calendar: Calendar): Calendar {
        val actorCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        )
        actorCalendar.timeInMillis = actorCalendar.timeInMillis + ONE_DAY
        val newCalendar = Calendar()
        newCalendar.year = actorCalendar.year
        newCalendar.month = actorCalendar.month
        newCalendar.day = actorCalendar.dayOfMonth
        newCalendar.convertToPersian()
        return newCalendar
    }

    /**
     * Returns the civil weekday number of the Persian date, the value w that every offset method
     * here branches on.
     */
    override fun getWeekFormCalendar(calendar: Calendar): Int {
        val actorCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        )
        return actorCalendar.dayOfWeek
    }

    /**
     * Both bounds are inclusive, compared as civil millis: a date equal to the min or the max date
     * is in range.
     */
    override fun isCalendarInRange(
        calendar: Calendar,
        minYear: Int,
        minYearMonth: Int,
        minYearDay: Int,
        maxYear: Int,
        maxYearMonth: Int,
        maxYearDay: Int
    ): Boolean {
        val mMinYearCalendar = DateConverter.persianToCivil(
            PersianDate(minYear, minYearMonth, minYearDay)
        )
        val minYearCalendarTimeInMillis = mMinYearCalendar.timeInMillis

        val mMaxYearCalendar = DateConverter.persianToCivil(
            PersianDate(maxYear, maxYearMonth, maxYearDay)
        )
        val maxYearCalendarTimeInMillis = mMaxYearCalendar.timeInMillis

        val mCurrentCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        )
        val currentCalendarTimeInMillis = mCurrentCalendar.timeInMillis
        return minYearCalendarTimeInMillis <= currentCalendarTimeInMillis && currentCalendarTimeInMillis <= maxYearCalendarTimeInMillis
    }

    /**
     * Counts the view weeks from the min date to the max date: the days in the span, plus the
     * offset before min and after max, divided by 7. Example: min equal to max with weekStart 1
     * and w 3 gives (2 + 4 + 0 + 1) / 7 = 1.
     */
    override fun getWeekCountBetweenBothCalendar(
        minYear: Int,
        minYearMonth: Int,
        minYearDay: Int,
        maxYear: Int,
        maxYearMonth: Int,
        maxYearDay: Int,
        weekStart: Int
    ): Int {
        val minYearCalendar = DateConverter.persianToCivil(
            PersianDate(minYear, minYearMonth, minYearDay)
        )
        val minAdd = getWeekViewStartDiff(minYear, minYearMonth, minYearDay, weekStart)
        val minTime = minYearCalendar.timeInMillis
        val maxYearCalendar = DateConverter.persianToCivil(
            PersianDate(maxYear, maxYearMonth, maxYearDay)
        )
        val maxAdd = getWeekViewEndDiff(maxYear, maxYearMonth, maxYearDay, weekStart)
        val maxTime = maxYearCalendar.timeInMillis
        // The +1 counts the max day itself, since the millis difference covers only the days
        // between.
        return (minAdd + maxAdd + ((maxTime - minTime) / ONE_DAY).toInt() + 1) / 7
    }

    /**
     * Returns the 1-based index of the week holding calendar, counting from the week of the min
     * date. Example: with a min offset of 2, a date 12 days later opens its week, so the day after
     * it is measured as 13 days, giving (2 + 13) / 7 + 1 = 3.
     */
    override fun getWeekFromCalendarStartWithMinCalendar(
        calendar: Calendar,
        minYear: Int,
        minYearMonth: Int,
        minYearDay: Int,
        weekStart: Int
    ): Int {
        val minCalendar = DateConverter.persianToCivil(
            PersianDate(minYear, minYearMonth, minYearDay)
        )
        val minCalendarTime = minCalendar.timeInMillis
        val week = getWeekViewStartDiff(minYear, minYearMonth, minYearDay, weekStart)
        val weekDay = getWeekViewStartDiff(calendar.year, calendar.month, calendar.day, weekStart)
        val day = if (weekDay == 0) {
            calendar.day + 1
        } else {
            calendar.day
        }
        val d = DateConverter.persianToCivil(PersianDate(calendar.year, calendar.month, day))
        val currentTime = d.timeInMillis
        return (week + ((currentTime - minCalendarTime) / ONE_DAY).toInt()) / 7 + 1
    }

    /**
     * Returns the first day of the given 1-based week, counted from the min date, the inverse of
     * the index above. It jumps (week - 1) whole weeks past the min date, then moves back by that
     * day's start offset. Example: week 3 lands 14 days after min; an offset of 2 there gives a
     * result 12 days after min.
     */
    override fun getFirstCalendarStartWithMinCalendar(
        minYear: Int,
        minYearMonth: Int,
        minYearDay: Int,
        week: Int,
        weekStart: Int
    ): Calendar {
        val civilDate = DateConverter.persianToCivil(PersianDate(minYear, minYearMonth, minYearDay))
        // 这部分是算出当前选择周的第一天是从第几天开始
        val d = (week - 1).toLong() * 7 * ONE_DAY + civilDate.timeInMillis
        // civilDate is reused: it is moved to the jumped day so it can be turned back into a
        // Persian date for the offset lookup, and moved again below.
        civilDate.timeInMillis = d
        val persianDate = DateConverter.civilToPersian(civilDate)
        val weekStartOffsetDays = getWeekViewStartDiff(
            persianDate.year, persianDate.month, persianDate.dayOfMonth,
            weekStart
        )
        civilDate.timeInMillis = d - ONE_DAY * weekStartOffsetDays

        val calendar = Calendar()
        calendar.year = civilDate.year
        calendar.month = civilDate.month
        calendar.day = civilDate.dayOfMonth
        calendar.convertToPersian()
        return calendar
    }

    /**
     * Whole days from calendar2 to calendar1, positive when calendar1 is later; integer division
     * by ONE_DAY drops any partial day.
     */
    override fun differ(calendar1: Calendar, calendar2: Calendar): Int {
        val calendarFirstDay = DateConverter.persianToCivil(
            PersianDate(calendar1.year, calendar1.month, calendar1.day)
        )
        val oldCalendarFirstDay = DateConverter.persianToCivil(
            PersianDate(calendar2.year, calendar2.month, calendar2.day)
        )
        return ((calendarFirstDay.timeInMillis - oldCalendarFirstDay.timeInMillis) / ONE_DAY).toInt()
    }

    /**
     * Finds the first day of the week holding calendar and hands it to initCalendarForWeekView,
     * which fills in the rest of that week.
     */
    override fun getWeekCalendars(
        calendar: Calendar,
        mDelegate: CalendarViewDelegate
    ): List<Calendar> {
        // The base time is the Calendar's own millis, while the weekday comes from converting its
        // year, month and day.
        val curTime = calendar.timeInMillis
        var w = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        ).dayOfWeek
        // Inline form of the getWeekViewStartDiff rule with the delegate's weekStart; w becomes
        // the days back to the week's first day, e.g. weekStart 2 and weekday 1 give 6.
        if (mDelegate.weekStart == 1) {
            w -= 1
        } else if (mDelegate.weekStart == 2) {
            if (w == 1) {
                w = 6
            } else {
                w -= mDelegate.weekStart
            }
        } else {
            if (w == 7) {
                w = 0
            }
        }
        val firstTime = curTime - w * ONE_DAY
        val cal = CivilDate()
        cal.timeInMillis = firstTime
        val weekFirstDayCalendar = Calendar()
        weekFirstDayCalendar.year = cal.year
        weekFirstDayCalendar.month = cal.month
        weekFirstDayCalendar.day = cal.dayOfMonth
        weekFirstDayCalendar.convertToPersian()
        return initCalendarForWeekView(weekFirstDayCalendar, mDelegate, mDelegate.weekStart)
    }

    /**
     * True only when the date is strictly before the delegate's min date; the min date itself is
     * not an edge.
     */
    override fun isMinRangeEdge(calendar: Calendar, delegate: CalendarViewDelegate): Boolean {
        val mMinYearCalendar = DateConverter.persianToCivil(
            PersianDate(delegate.minYear, delegate.minYearMonth, delegate.minYearDay)
        )
        val minYearCalendarTimeInMillis = mMinYearCalendar.timeInMillis
        val mCurrentCalendar = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, calendar.day)
        )
        val currentCalendarTimeInMillis = mCurrentCalendar.timeInMillis
        return currentCalendarTimeInMillis < minYearCalendarTimeInMillis
    }

    /**
     * Returns the civil date of the Persian month's first day, with its millis set to 00:00:00 on
     * that day in java.util.Calendar's default time zone.
     */
    override fun getFirstDayOfMonthStartMillis(calendar: Calendar): CivilDate {
        val firstDayOfMonth =
            DateConverter.persianToCivil(PersianDate(calendar.year, calendar.month, 1))
        val time = java.util.Calendar.getInstance()
        // java.util.Calendar counts months from 0, so the civil month is lowered by one.
        time.set(
            firstDayOfMonth.year,
            firstDayOfMonth.month - 1,
            firstDayOfMonth.dayOfMonth,
            0,
            0,
            0
        )
        firstDayOfMonth.timeInMillis = time.timeInMillis
        return firstDayOfMonth
    }

    override fun getLastDayOfMonthEndMillis(calendar: Calendar): CivilDate {
        // The month's first day is the anchor; for example, month 12 of a non-leap year has 29
        // days, so the day set below is that anchor's civil day plus 28.
        val lastDayOfMonth = DateConverter.persianToCivil(
            PersianDate(calendar.year, calendar.month, 1)
        )
        val time = java.util.Calendar.getInstance()
        // The day passed counts the Persian month's length on from the civil day of its first day,
        // at 23:59:59. The lenient calendar rolls it into the next civil month when needed.
        time.set(
            lastDayOfMonth.year,
            lastDayOfMonth.month - 1,
            lastDayOfMonth.dayOfMonth + getMonthDaysCount(calendar.year, calendar.month) - 1,
            23,
            59,
            59
        )
        lastDayOfMonth.timeInMillis = time.timeInMillis
        return lastDayOfMonth
    }

}
