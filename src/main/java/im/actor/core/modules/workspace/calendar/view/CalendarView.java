/*
 * Builds the month, week and year pagers from one inflated layout, all sharing one delegate, and
 * starts on the month pages with today selected. Every way of choosing a day ends in
 * onDaySelected: a tap in a day view, a swipe to another month or week page, a month picked on the
 * year page, or a public scroll call. It stores a copy as the selection, moves both pagers to it
 * through showPagesOf, redraws the marks and tells the select listener. While showPagesOf moves
 * the pagers, the syncing flag keeps their page-change callbacks from starting a second selection;
 * shownYear and shownMonth track the month on show for the date string and the year-change
 * callback.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.Map;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate;
import im.actor.sdk.R;
import im.actor.sdk.databinding.CvLayoutCalendarViewBinding;
import im.actor.sdk.util.LayoutUtil;

/**
 * The workspace calendar: month pages (or, shrunk, week pages) of day cells with their marks and
 * occasions, and a year page to jump to a month. In the Persian or the Gregorian calendar, as the
 * app's calendar setting says.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * changed: another day than the one selected before.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick, boolean changed);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    private final CalendarViewDelegate mDelegate;
    private final MonthViewPager monthPager;
    private final WeekViewPager weekPager;
    private final YearViewPager yearPager;
    private boolean weekMode;
    /**
     * True only inside showPagesOf, while the pagers are moved from code.
     */
    private boolean syncing;
    /**
     * 0 until the first showPagesOf, so the first call does not report a year change.
     */
    private int shownYear;
    private int shownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context);
        CvLayoutCalendarViewBinding b = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this);
        monthPager = b.vpMonth;
        weekPager = b.vpWeek;
        yearPager = b.selectLayout;
        monthPager.setup(mDelegate);
        weekPager.setup(mDelegate);
        yearPager.setup(mDelegate);
        // Month pages are shown first; the week and year pagers start hidden.
        yearPager.setVisibility(GONE);
        weekPager.setVisibility(GONE);
        yearPager.setOnMonthSelectedListener((year, month) -> {
            // Picking a month on the year page closes it and selects that month's first day,
            // telling the listener.
            closeYearSelectLayout();
            scrollToCalendar(year, month, 1, false, true);
        });
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!syncing) {
                    int y = monthPager.yearOf(position);
                    int m = monthPager.monthOf(position);
                    Calendar today = mDelegate.getCurrentDay();
                    // A swipe to a month selects today if that month holds it, else day 1, so
                    // landing on the current month goes back to today.
                    onDaySelected(today.getYear() == y && today.getMonth() == m ? copy(today)
                            : mDelegate.getCalendarUtil().getCalendar(y, m, 1), false);
                }
            }
        });
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!syncing) {
                    // A swipe to a week selects the day that weekPager.firstDayOf gives for that
                    // page.
                    onDaySelected(weekPager.firstDayOf(position), false);
                }
            }
        });
        showPagesOf(mDelegate.getSelectedCalendar(), false);
    }

    private static Calendar copy(Calendar c) {
        Calendar r = new Calendar();
        // Only year, month, day and the Persian flag are carried over, so a selection made through
        // this does not share an object with today or with a drawn cell; marks and occasion are
        // applied to the copy afterwards.
        r.setUpGregorian(c.getYear(), c.getMonth(), c.getDay());
        r.setPersian(c.isPersian());
        return r;
    }

    private void showPagesOf(Calendar c, boolean smooth) {
        syncing = true;
        int oldYear = shownYear;
        shownYear = c.getYear();
        shownMonth = c.getMonth();
        // Each pager is moved to the page holding c; the week position comes from
        // weekPager.positionOf.
        monthPager.setCurrentItem(mDelegate.monthIndex(c.getYear(), c.getMonth()), smooth);
        weekPager.setCurrentItem(weekPager.positionOf(c), smooth);
        syncing = false;
        // Fired after syncing is cleared, and only when the year on show really changed.
        if (oldYear != 0 && oldYear != shownYear && mDelegate.mYearChangeListener != null) {
            mDelegate.mYearChangeListener.onYearChange(shownYear);
        }
    }

    /**
     * A day was tapped or reached by paging: it becomes the selected one.
     */
    void onDaySelected(Calendar calendar, boolean isClick) {
        Calendar selected = copy(calendar);
        // Compared before the selection is replaced; selecting the day already selected gives
        // false.
        boolean changed = !selected.equals(mDelegate.getSelectedCalendar());
        mDelegate.applySchemes(selected);
        mDelegate.mSelectedCalendar = selected;
        // Always a smooth move, whatever path led here.
        showPagesOf(selected, true);
        notifySchemeChanged();
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(selected, isClick, changed);
        }
    }

    public void setMonthView(Class<?> cls) {
        mDelegate.setMonthViewClass(cls);
        monthPager.getAdapter().notifyDataSetChanged();
    }

    public void setWeekView(Class<?> cls) {
        mDelegate.setWeekViewClass(cls);
        weekPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mDelegate.mYearChangeListener = listener;
    }

    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }

    public int getCurDay() {
        return mDelegate.getCurrentDay().getDay();
    }

    public boolean isPersianType() {
        return mDelegate.isPersianType();
    }

    public boolean isGregorianType() {
        return mDelegate.isGregorianType();
    }

    /**
     * Selects today without telling the listener.
     */
    public Calendar setupSelectedDayCalendar() {
        return setupSelectedDayCalendar(mDelegate.getCurrentDay());
    }

    /**
     * Selects the given day (in this view's calendar) without telling the listener; returns the
     * day with its marks and occasion.
     */
    public Calendar setupSelectedDayCalendar(Calendar calendar) {
        // Unlike onDaySelected, this neither moves the pagers nor tells the listener.
        Calendar selected = copy(calendar);
        mDelegate.applySchemes(selected);
        mDelegate.mSelectedCalendar = selected;
        notifySchemeChanged();
        return selected;
    }

    public void scrollToCurrent() {
        // The year page is closed first so the month or week pages are visible again.
        if (isShowYearSelectedLayout()) {
            closeYearSelectLayout();
        }
        onDaySelected(mDelegate.getCurrentDay(), false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar c = mDelegate.getCalendarUtil().getCalendar(year, month, day);
        // With the listener, the move is always smooth and smoothScroll is ignored; without it,
        // the selection is set quietly and the pages then move as smoothScroll asks.
        if (invokeListener) {
            onDaySelected(c, false);
        } else {
            setupSelectedDayCalendar(c);
            showPagesOf(c, smoothScroll);
        }
    }

    public boolean isShowYearSelectedLayout() {
        return yearPager.getVisibility() == VISIBLE;
    }

    public void showYearSelectLayout(int year) {
        // Both day pagers are hidden while the year page shows, and the year-view listener gets
        // isClose false.
        yearPager.setVisibility(VISIBLE);
        monthPager.setVisibility(GONE);
        weekPager.setVisibility(GONE);
        yearPager.update();
        yearPager.scrollToYear(year, false);
        if (mDelegate.mYearViewChangeListener != null) {
            mDelegate.mYearViewChangeListener.onYearViewChange(false);
        }
    }

    public void closeYearSelectLayout() {
        yearPager.setVisibility(GONE);
        // Restores whichever day pager weekMode calls for.
        monthPager.setVisibility(weekMode ? GONE : VISIBLE);
        weekPager.setVisibility(weekMode ? VISIBLE : GONE);
    }

    /**
     * Week pages instead of month pages (the calendar layout shrunk), or back.
     */
    void showWeekMode(boolean week) {
        weekMode = week;
        // While the year page shows, it stays up; the new mode takes effect when it closes.
        if (!isShowYearSelectedLayout()) {
            closeYearSelectLayout();
        }
        // Re-aims both pagers at the selection without telling the select listener.
        showPagesOf(mDelegate.getSelectedCalendar(), false);
    }

    public Map<String, Calendar> getSchemeDate() {
        return mDelegate.getSchemeDates();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        mDelegate.setSchemeDates(schemeDate);
        notifySchemeChanged();
    }

    public void setOccasionDate(Map<String, Calendar> occasionDate) {
        mDelegate.setOccasionDates(occasionDate);
        notifySchemeChanged();
    }

    public void notifySchemeChanged() {
        // Both pagers, visible or not, are refreshed.
        monthPager.updateScheme();
        weekPager.updateScheme();
    }

    public boolean isSelectedDayPaintAgenda() {
        return mDelegate.isSelectedDayPaintAgenda();
    }

    public void setSelectedDayPaintAgenda() {
        // Agenda mode draws no day as selected; the normal mode brings the highlight back.
        mDelegate.setSelectedDayPaintAgenda(true);
        notifySchemeChanged();
    }

    public void setSelectedDayPaintNormal() {
        mDelegate.setSelectedDayPaintAgenda(false);
        notifySchemeChanged();
    }

    public boolean checkDateIsWeekend(Calendar calendar) {
        return mDelegate.getCalendarUtil().isWeekend(calendar);
    }

    public long getCurrentCalendarTimeMillis() {
        return mDelegate.getSelectedCalendar().getTimeInMillis();
    }

    public long getCurrentTimeMillis() {
        return getCurrentCalendarTimeMillis();
    }

    private String monthName(int month) {
        // Months are 1-based, so month 7 reads index 6 of the array for the active calendar
        // system.
        return getResources().getStringArray(isPersianType() ? R.array.persian_month_string_array
                : R.array.gregorian_month_string_array)[month - 1];
    }

    /**
     * The month and year on show, as "Mehr 1403".
     */
    public String getCurrentDateString() {
        // Uses the month on show, which showPagesOf keeps; after setupSelectedDayCalendar alone it
        // still names the earlier month.
        return monthName(shownMonth) + " " + LayoutUtil.INSTANCE.formatNumber(shownYear);
    }

    /**
     * The given day, as "5 Mehr 1403".
     */
    public String getCurrentDateString(Calendar calendar) {
        return LayoutUtil.INSTANCE.formatNumber(calendar.getDay()) + " " + monthName(calendar.getMonth()) + " "
                + LayoutUtil.INSTANCE.formatNumber(calendar.getYear());
    }
}
