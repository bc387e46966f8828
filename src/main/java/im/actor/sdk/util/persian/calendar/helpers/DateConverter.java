/*
 * Converts dates between calendars through the Julian day number. A civil date becomes UTC
 * midnight milliseconds, which are divided by the length of a day and offset by the Julian day of
 * 1970-01-01. PersianCalendarUtils handles the Persian side, and its month argument and packed
 * month result are 0-based.
 */
package im.actor.sdk.util.persian.calendar.helpers;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendarUtils;

/**
 * Converts between civil (Gregorian) and Persian dates through the Julian day number.
 */
public class DateConverter {

    private static final long JULIAN_DAY_OF_EPOCH = 2440588;
    private static final long MILLIS_OF_A_DAY = 86400000L;

    public static CivilDate persianToCivil(PersianDate date) {
        long julianDay = PersianCalendarUtils.persianToJulian(date.getYear(), date.getMonth() - 1,
                date.getDayOfMonth());
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Julian day to UTC midnight: for example, day 2440589 gives 86400000 ms, which is
        // 1970-01-02.
        utc.setTimeInMillis((julianDay - JULIAN_DAY_OF_EPOCH) * MILLIS_OF_A_DAY);
        return new CivilDate(utc.get(GregorianCalendar.YEAR), utc.get(GregorianCalendar.MONTH) + 1,
                utc.get(GregorianCalendar.DAY_OF_MONTH));
    }

    public static PersianDate civilToPersian(CivilDate date) {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // UTC keeps that midnight a whole number of days from the epoch, with no zone offset or
        // daylight shift.
        utc.set(date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
        long julianDay = Math.floorDiv(utc.getTimeInMillis(), MILLIS_OF_A_DAY) + JULIAN_DAY_OF_EPOCH;
        long packed = PersianCalendarUtils.julianToPersian(julianDay);
        // The packed value holds the year from bit 16 up, the 0-based month in bits 8 to 15 and
        // the day in the low byte.
        return new PersianDate((int) (packed >> 16), (int) ((packed >> 8) & 0xff) + 1, (int) (packed & 0xff));
    }
}
