/*
 * Holds a Persian year, month and day as plain mutable fields. The no-argument constructor takes
 * today's local civil date and converts it through DateConverter. The setters do no range
 * checking, so any combination can be stored, and the leap-year check and clone read only the
 * current fields.
 */
package im.actor.sdk.util.persian.calendar.core.models;

import im.actor.sdk.util.persian.calendar.helpers.DateConverter;
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendarUtils;

/**
 * A date of the Persian (solar hijri) calendar; month is 1-based.
 */
public class PersianDate implements Cloneable {

    private int year;
    private int month;
    private int dayOfMonth;

    /**
     * Today.
     */
    public PersianDate() {
        // The converter returns a separate PersianDate, so its fields are copied one by one,
        // because a constructor cannot replace this.
        PersianDate today = DateConverter.civilToPersian(new CivilDate());
        year = today.year;
        month = today.month;
        dayOfMonth = today.dayOfMonth;
    }

    public PersianDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public boolean isLeapYear() {
        return PersianCalendarUtils.isPersianLeapYear(year);
    }

    @Override
    public PersianDate clone() {
        return new PersianDate(year, month, dayOfMonth);
    }
}
