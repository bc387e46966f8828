/*
 * Holds the state shared by one calendar view and its pages, built once from the app's calendar
 * setting. It holds the date arithmetic for the chosen calendar system, today's date in that
 * system, a range of 100 years either side of today, the paint colours and sizes, and the
 * listeners. The calendar view writes the selection and the mark and occasion maps, and the day
 * views read them. applySchemes copies the matching map entries onto each cell before it is drawn,
 * and monthIndex and monthCount turn the year range into pager positions, one page per month.
 */
package im.actor.core.modules.workspace.calendar.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.Map;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.core.modules.workspace.calendar.view.CalendarYearView;
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView;
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView;
import im.actor.core.modules.workspace.storage.CalendarType;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;

/**
 * The state the calendar view's parts share: calendar system, range, today, the selected day,
 * the day marks and occasions, the view classes and the listeners.
 */
public class CalendarViewDelegate {

    private final CalendarType calendarType;
    private final BaseCalendarUtil calendarUtil;
    /**
     * Set once in the constructor and never reassigned.
     */
    private final Calendar currentDay;
    private final int weekStart;
    private final int minYear;
    private final int maxYear;

    /**
     * Written directly by the calendar view, which stores a fresh copy here rather than changing
     * the held object.
     */
    public Calendar mSelectedCalendar;
    /**
     * When true, BaseView.isSelected is false for every cell, so no day is drawn as selected.
     */
    private boolean selectedDayPaintAgenda;

    /**
     * Keyed by the day's toString form, the same key applySchemes looks up; either map may be
     * null, which applySchemes treats as having no entries.
     */
    private Map<String, Calendar> schemeDates;
    private Map<String, Calendar> occasionDates;

    private Class<?> monthViewClass = WorkspaceMonthView.class;
    private Class<?> weekViewClass = WorkspaceWeekView.class;
    private Class<?> yearViewClass = CalendarYearView.class;

    public final int calendarItemHeight = Screen.dp(52);
    public final int curDayTextColor;
    public final int selectedThemeColor;
    public final int holidayTextColor;
    public final int occasionColor;
    public final int textColor = Color.BLACK;
    public final int otherMonthTextColor = Color.LTGRAY;
    public final int dayTextSize = Screen.dp(14);

    public CalendarView.OnCalendarSelectListener mCalendarSelectListener;
    public CalendarView.OnYearChangeListener mYearChangeListener;
    public CalendarView.OnYearViewChangeListener mYearViewChangeListener;

    public CalendarViewDelegate(Context context) {
        calendarType = ActorSDKApplication.getCalendarType();
        // Any type other than PERSIAN gets the Gregorian arithmetic.
        calendarUtil = calendarType == CalendarType.PERSIAN ? new PersianCalendarUtil() : new GregorianCalendarUtil();
        CivilDate now = new CivilDate();
        Calendar today = new Calendar();
        // Today is read as a Gregorian date and converted for the Persian type, so every year and
        // month held here is in the view's own calendar system.
        today.setUpGregorian(now.getYear(), now.getMonth(), now.getDayOfMonth());
        if (isPersianType()) {
            today.convertToPersian();
        }
        today.setCurrentDay(true);
        currentDay = today;
        // The selection starts as the very object held as today.
        mSelectedCalendar = today;
        weekStart = isPersianType() ? 7 : 1;
        // The range spans 201 years; with today in year 1403 it runs from 1303 to 1503.
        minYear = today.getYear() - 100;
        maxYear = today.getYear() + 100;
        curDayTextColor = ContextCompat.getColor(context, R.color.material_primary_green);
        selectedThemeColor = ContextCompat.getColor(context, R.color.material_primary_yellow);
        holidayTextColor = ContextCompat.getColor(context, R.color.material_primary_red);
        occasionColor = ContextCompat.getColor(context, R.color.material_primary_green);
    }

    public boolean isPersianType() {
        return calendarType == CalendarType.PERSIAN;
    }

    public boolean isGregorianType() {
        return !isPersianType();
    }

    public BaseCalendarUtil getCalendarUtil() {
        return calendarUtil;
    }

    public Calendar getCurrentDay() {
        return currentDay;
    }

    public int getWeekStart() {
        return weekStart;
    }

    public int getMinYear() {
        return minYear;
    }

    public int getMinYearMonth() {
        return 1;
    }

    public int getMinYearDay() {
        return 1;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public int getMaxYearMonth() {
        return 12;
    }

    /**
     * The range ends on the last day of month 12 of maxYear, counted by the calendar system's own
     * month lengths.
     */
    public int getMaxYearDay() {
        return calendarUtil.getMonthDaysCount(maxYear, 12);
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    public boolean isSelectedDayPaintAgenda() {
        return selectedDayPaintAgenda;
    }

    public void setSelectedDayPaintAgenda(boolean agenda) {
        selectedDayPaintAgenda = agenda;
    }

    public Map<String, Calendar> getSchemeDates() {
        return schemeDates;
    }

    public void setSchemeDates(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
    }

    public void setOccasionDates(Map<String, Calendar> occasionDates) {
        this.occasionDates = occasionDates;
    }

    /**
     * Puts the marks and occasion of the day held in the maps on the given cell.
     */
    public void applySchemes(Calendar calendar) {
        // Cells are reused across draws, so old marks and occasion are cleared first; otherwise a
        // day removed from the maps would keep showing them.
        calendar.clearScheme();
        calendar.setOccasion(null);
        String key = calendar.toString();
        if (schemeDates != null) {
            calendar.mergeScheme(schemeDates.get(key));
        }
        // Only the occasion is taken from the occasion map's entry, not its marks.
        if (occasionDates != null && occasionDates.get(key) != null) {
            calendar.setOccasion(occasionDates.get(key).getOccasion());
        }
    }

    public Class<?> getMonthViewClass() {
        return monthViewClass;
    }

    public void setMonthViewClass(Class<?> monthViewClass) {
        this.monthViewClass = monthViewClass;
    }

    public Class<?> getWeekViewClass() {
        return weekViewClass;
    }

    public void setWeekViewClass(Class<?> weekViewClass) {
        this.weekViewClass = weekViewClass;
    }

    public Class<?> getYearViewClass() {
        return yearViewClass;
    }

    /**
     * Index of a month page counted from the range start.
     */
    public int monthIndex(int year, int month) {
        // With minYear 1303, year 1304 month 3 gives 12 + 3 - 1 = 14.
        return (year - minYear) * 12 + month - getMinYearMonth();
    }

    public int monthCount() {
        // One past the index of month 12 of maxYear; for a 1303 to 1503 range that is 200 * 12 +
        // 11 + 1 = 2412 pages.
        return monthIndex(maxYear, getMaxYearMonth()) + 1;
    }
}
